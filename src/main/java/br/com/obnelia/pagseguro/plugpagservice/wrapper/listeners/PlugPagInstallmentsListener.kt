package br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners

/**
 * Installment options arrive as an array of strings; errors arrive only as a message.
 */
interface PlugPagInstallmentsListener {

    /**
     * Returns the valid types of split payments for the given amount.
     */
    fun onCalculateInstallments(installments: Array<String>)

    /**
     * Called when error occurs.
     */
    fun onError(errorMessage: String)
}
