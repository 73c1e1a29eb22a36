package br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners

/**
 * Separates a completed query, even one answering false, from a query that failed.
 */
interface PlugPagIsActivatedListener {

    /**
     * Called when the query is done.
     */
    fun onIsActivated(isActivated: Boolean)

    /**
     * Called when en error occurs.
     */
    fun onError(errorMessage: String)
}
