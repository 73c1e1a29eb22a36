package br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners

/**
 * Receives the outcome of an abort request, or an error message when the request fails.
 */
interface PlugPagAbortListener {

    /**
     * Called when abort action was performed.
     */
    fun onAbortRequested(abortRequested: Boolean)

    /**
     * Called when error occurs.
     */
    fun onError(errorMessage: String)
}
