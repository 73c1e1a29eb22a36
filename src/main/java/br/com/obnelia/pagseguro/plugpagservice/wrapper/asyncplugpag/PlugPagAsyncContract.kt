/*
 * Declares the asynchronous operations of a card-terminal wrapper. In each one the caller hands
 * over the blocking work as an `operation` lambda, plus a listener that is to receive the outcome.
 * Every method returns `Unit`, so results reach the caller only through the listener. Where an
 * `operation` takes a `PlugPagEventListener` or `PlugPagPrinterListener`, the implementer builds
 * that argument, not the caller, and passes it in when the lambda runs.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.asyncplugpag

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAbortResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagActivationData
import br.com.obnelia.pagseguro.plugpag.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNearFieldCardData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPaymentData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagVoidData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagAbortListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagActivationListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagInstallmentsListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagIsActivatedListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagLastTransactionListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagNFCListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagPaymentListener

interface PlugPagAsyncContract {

    /**
     * The payment lambda gets `paymentData` back together with the event and printer listeners the
     * implementer supplies. That lets progress and printing updates reach `listener` while the
     * transaction is still running.
     */
    fun doAsyncPayment(
        paymentData: PlugPagPaymentData,
        listener: PlugPagPaymentListener,
        operation: (PlugPagPaymentData, PlugPagEventListener, PlugPagPrinterListener) -> PlugPagTransactionResult
    )

    /**
     * Activation and `asyncDeactivate` have the same signature. Only the supplied `operation`
     * decides which of the two actually happens.
     */
    fun doAsyncInitializeAndActivatePinpad(
        activationData: PlugPagActivationData,
        listener: PlugPagActivationListener,
        operation: (PlugPagActivationData, PlugPagEventListener) -> PlugPagInitializationResult
    )

    /**
     * The lambda takes no input and its `Boolean` result goes to `isActivatedListener`.
     */
    fun asyncIsAuthenticated(
        isActivatedListener: PlugPagIsActivatedListener,
        operation: () -> Boolean
    )

    fun asyncDeactivate(
        activationData: PlugPagActivationData,
        listener: PlugPagActivationListener,
        operation: (PlugPagActivationData, PlugPagEventListener) -> PlugPagInitializationResult
    )

    fun doAsyncVoidPayment(
        voidData: PlugPagVoidData,
        listener: PlugPagPaymentListener,
        operation: (PlugPagVoidData, PlugPagEventListener, PlugPagPrinterListener) -> PlugPagTransactionResult
    )

    /**
     * The abort lambda gets no listener, so it cannot report progress, only its final
     * `PlugPagAbortResult`.
     */
    fun asyncAbort(listener: PlugPagAbortListener, operation: () -> PlugPagAbortResult)

    fun asyncGetLastApprovedTransaction(
        listener: PlugPagLastTransactionListener,
        operation: () -> PlugPagTransactionResult
    )

    /**
     * `saleValue` is passed unchanged into `operation`, and the returned array of strings is what
     * `listener` receives.
     */
    fun asyncCalculateInstallments(
        saleValue: String,
        listener: PlugPagInstallmentsListener,
        operation: (String) -> Array<String>
    )

    fun asyncReprintCustomerReceipt(listener: PlugPagPrinterListener, operation: () -> PlugPagPrintResult)

    fun asyncReprintEstablishmentReceipt(listener: PlugPagPrinterListener, operation: () -> PlugPagPrintResult)

    /**
     * Reading and writing have the same shape: `cardData` goes into the lambda and a
     * `PlugPagNFCResult` comes back.
     */
    fun asyncWriteNFC(
        cardData: PlugPagNearFieldCardData,
        listener: PlugPagNFCListener,
        operation: (PlugPagNearFieldCardData) -> PlugPagNFCResult
    )

    fun asyncReadNFC(
        cardData: PlugPagNearFieldCardData,
        listener: PlugPagNFCListener,
        operation: (PlugPagNearFieldCardData) -> PlugPagNFCResult
    )

    fun asyncAbortNFC(listener: PlugPagAbortListener, operation: () -> PlugPagNFCResult)

    /**
     * Takes no arguments and returns nothing, so whatever it releases must be state held by the
     * implementing object.
     */
    fun disposeSubscriber()
}
