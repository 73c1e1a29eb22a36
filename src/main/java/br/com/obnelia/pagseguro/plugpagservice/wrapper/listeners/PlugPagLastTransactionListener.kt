package br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult

/**
 * Success delivers a full PlugPagTransactionResult; failure delivers only a message string.
 */
interface PlugPagLastTransactionListener {

    /**
     * Called when last transaction information was retrieved.
     */
    fun onRequestedLastTransaction(lastTransaction: PlugPagTransactionResult)

    /**
     * Called when error occurs.
     */
    fun onError(errorMessage: String)
}
