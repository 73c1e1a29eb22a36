package br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners

import br.com.obnelia.pagseguro.plugpag.PlugPagEventData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult

/**
 * Shared by payment, refund and cancellation flows; both outcomes carry a
 * PlugPagTransactionResult, so errors keep the transaction details.
 */
interface PlugPagPaymentListener {

    /**
     * Called when a transaction (payment, refund, cancellation) succeded.
     */
    fun onSuccess(it: PlugPagTransactionResult)

    /**
     * Called when a transaction (payment, refund, cancellation) fails.
     */
    fun onError(it: PlugPagTransactionResult)

    /**
     * Called during the transaction for providing feedback to the user
     */
    fun onPaymentProgress(eventData: PlugPagEventData)

    /**
     * Printing outcomes are reported separately from the transaction outcome, each with its own
     * PlugPagPrintResult.
     */
    fun onPrinterSuccess(printerResult: PlugPagPrintResult)

    fun onPrinterError(printerResult: PlugPagPrintResult)
}
