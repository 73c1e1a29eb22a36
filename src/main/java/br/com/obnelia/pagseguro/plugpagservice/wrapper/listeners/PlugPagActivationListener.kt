package br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners

import br.com.obnelia.pagseguro.plugpag.PlugPagEventData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult

/**
 * Success and failure both receive a PlugPagInitializationResult, so errors carry the same fields
 * as successes rather than a plain message.
 */
interface PlugPagActivationListener {

    /**
     * Called during the activation for providing feedback to the user
     */
    fun onActivationProgress(data: PlugPagEventData)

    /**
     * Called when the initialization succeded.
     */
    fun onSuccess(result: PlugPagInitializationResult)

    /**
     * Called when en error occurs in the initialization process.
     */
    fun onError(result: PlugPagInitializationResult)
}
