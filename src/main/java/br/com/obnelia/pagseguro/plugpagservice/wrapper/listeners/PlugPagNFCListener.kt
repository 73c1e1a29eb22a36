package br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCResult

/**
 * Reports a read NFC result, or only a message string on failure.
 */
interface PlugPagNFCListener {
    /**
     * Called when a valid NFC is read.
     */
    fun onSuccess(plugPagNFCResult: PlugPagNFCResult)

    /**
     * Called when error occurs.
     */
    fun onError(errorMessage: String)
}
