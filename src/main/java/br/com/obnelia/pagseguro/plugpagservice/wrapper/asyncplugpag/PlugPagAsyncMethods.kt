/*
 * Turns blocking PlugPag operations into listener callbacks. Each method hands the caller's
 * operation, plus any input data, to a PlugPagObservables factory and subscribes with two
 * consumers: the first gets the emitted result, the second gets a thrown error. Results are either
 * checked against PlugPag.RET_OK or passed straight to the listener, depending on the method.
 * Thrown errors become synthetic results or plain message strings. Every method stores its
 * subscription through the subscription setter, so disposeSubscriber can later cancel whatever is
 * still running.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.asyncplugpag

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag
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

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * The constructor is internal, so only code in the same module can build an instance and choose
 * its PlugPagObservables factory.
 */
class PlugPagAsyncMethods internal constructor(private val plugPagObservables: PlugPagObservables) : PlugPagAsyncContract {

    companion object {
        /**
         * Fallback text used when a Throwable's message is null, for every non-activation call.
         */
        private const val UNKNOWN_ERROR_MESSAGE = "Erro desconhecido"

        /**
         * Fallback text used by both activation and deactivation, since both share the same error
         * mapping.
         */
        private const val GENERIC_ACTIVATION_ERROR_MESSAGE = "Erro ao ativar"

        /**
         * Error code placed in synthetic results built from thrown errors, paired with
         * UNKNOWN_ERROR_CODE as the numeric result.
         */
        private const val PLUGPAG_UNKNOWN_ERROR_CODE = "PP9999"
        private const val UNKNOWN_ERROR_CODE = -9999

        /**
         * Print results built from a thrown error report zero printed steps.
         */
        private const val NO_STEPS_PRINTED = 0
    }

    /**
     * Each async call stores its subscription here; the setter keeps every one still running, so
     * disposeSubscriber can cancel them all.
     */
    private val pending = mutableListOf<Disposable>()
    /**
     * Holds only the most recent subscription; the full set of live ones is kept in pending.
     */
    private var subscription: Disposable? = null
        set(value) {
            field = value
            // Pruning before adding keeps pending from growing with subscriptions that are already
            // disposed, so repeated calls do not pile up entries.
            pending.removeAll { it.isDisposed }
            // Assigning null only prunes and adds nothing.
            value?.let { pending.add(it) }
        }

    override fun doAsyncPayment(
        paymentData: PlugPagPaymentData,
        listener: PlugPagPaymentListener,
        operation: ((PlugPagPaymentData, PlugPagEventListener, PlugPagPrinterListener) -> PlugPagTransactionResult)
    ) {
        // The listener goes to the factory as well as receiving the final result from the
        // consumers below.
        subscription = plugPagObservables.createPaymentObservable(paymentData, listener, operation)
            .subscribe(
                Consumer {
                    // An emitted result is split by its code: only RET_OK counts as success, and
                    // any other code reaches onError with the original result unchanged.
                    if (it.result == PlugPag.RET_OK) {
                        listener.onSuccess(it)
                    } else listener.onError(it)
                },
                Consumer {
                    // A thrown error becomes a result so the listener has one error type. For
                    // example, a Throwable with a null message yields message "Erro desconhecido",
                    // errorCode "PP9999" and, through copy, result -9999.
                    listener.onError(
                        PlugPagTransactionResult(
                            message = it.message ?: UNKNOWN_ERROR_MESSAGE,
                            errorCode = PLUGPAG_UNKNOWN_ERROR_CODE
                        ).copy(result = UNKNOWN_ERROR_CODE)
                    )
                }
            )
    }

    override fun doAsyncInitializeAndActivatePinpad(
        activationData: PlugPagActivationData,
        listener: PlugPagActivationListener,
        operation: (PlugPagActivationData, PlugPagEventListener) -> PlugPagInitializationResult
    ) {
        // Uses the same factory and success check as asyncDeactivate; only the operation passed in
        // differs.
        subscription =
            plugPagObservables.createActivateDeactivateObservable(activationData, listener, operation)
                .subscribe(
                    Consumer {
                        if (it.result == PlugPag.RET_OK) {
                            listener.onSuccess(it)
                        } else listener.onError(it)
                    },
                    Consumer {
                        // Arguments are positional (result, error code, message), so reordering
                        // the constructor's parameters would silently swap them here.
                        listener.onError(
                            PlugPagInitializationResult(
                                UNKNOWN_ERROR_CODE,
                                PLUGPAG_UNKNOWN_ERROR_CODE,
                                it.message ?: GENERIC_ACTIVATION_ERROR_MESSAGE
                            )
                        )
                    }
                )
    }

    /**
     * The Boolean from operation goes straight to onIsActivated; there is no result code to check,
     * and only a thrown error reaches onError.
     */
    override fun asyncIsAuthenticated(listener: PlugPagIsActivatedListener, operation: () -> Boolean) {
        subscription = plugPagObservables.createSimpleObservable(operation)
            .subscribe(
                Consumer { listener.onIsActivated(it) },
                Consumer { listener.onError(it.message ?: UNKNOWN_ERROR_MESSAGE) }
            )
    }

    override fun asyncDeactivate(
        activationData: PlugPagActivationData,
        listener: PlugPagActivationListener,
        operation: (PlugPagActivationData, PlugPagEventListener) -> PlugPagInitializationResult
    ) {
        // Shares the activation factory, so a thrown error with a null message is reported as
        // "Erro ao ativar" here too.
        subscription =
            plugPagObservables.createActivateDeactivateObservable(activationData, listener, operation)
                .subscribe(
                    Consumer {
                        if (it.result == PlugPag.RET_OK) {
                            listener.onSuccess(it)
                        } else listener.onError(it)
                    },
                    Consumer {
                        listener.onError(
                            PlugPagInitializationResult(
                                UNKNOWN_ERROR_CODE,
                                PLUGPAG_UNKNOWN_ERROR_CODE,
                                it.message ?: GENERIC_ACTIVATION_ERROR_MESSAGE
                            )
                        )
                    }
                )
    }

    override fun doAsyncVoidPayment(
        voidData: PlugPagVoidData,
        listener: PlugPagPaymentListener,
        operation: (PlugPagVoidData, PlugPagEventListener, PlugPagPrinterListener) -> PlugPagTransactionResult
    ) {
        // Mirrors doAsyncPayment: RET_OK goes to onSuccess, and a thrown error becomes a result
        // with code -9999 and "PP9999".
        subscription = plugPagObservables.createVoidPaymentObservable(voidData, listener, operation)
            .subscribe(
                Consumer {
                    if (it.result == PlugPag.RET_OK) {
                        listener.onSuccess(it)
                    } else listener.onError(it)
                },
                Consumer {
                    listener.onError(
                        PlugPagTransactionResult(
                            message = it.message ?: UNKNOWN_ERROR_MESSAGE,
                            errorCode = PLUGPAG_UNKNOWN_ERROR_CODE
                        ).copy(result = UNKNOWN_ERROR_CODE)
                    )
                }
            )
    }

    /**
     * The observable reduces the abort result to whether its code is 0; only a thrown error
     * reaches onError.
     */
    override fun asyncAbort(listener: PlugPagAbortListener, operation: () -> PlugPagAbortResult) {
        // The emitted value is passed straight to onAbortRequested.
        subscription = plugPagObservables.createAbortObservable(operation)
            .subscribe(
                Consumer { listener.onAbortRequested(it) },
                Consumer { listener.onError(it.message ?: UNKNOWN_ERROR_MESSAGE) }
            )
    }

    override fun asyncGetLastApprovedTransaction(
        listener: PlugPagLastTransactionListener,
        operation: () -> PlugPagTransactionResult
    ) {
        // The emitted transaction goes to onRequestedLastTransaction without a RET_OK check, so a
        // result with a failing code is still delivered as a normal result.
        subscription = plugPagObservables.createSimpleObservable(operation)
            .subscribe(
                Consumer { listener.onRequestedLastTransaction(it) },
                Consumer { listener.onError(it.message ?: UNKNOWN_ERROR_MESSAGE) }
            )
    }

    override fun asyncCalculateInstallments(
        saleValue: String,
        listener: PlugPagInstallmentsListener,
        operation: (String) -> Array<String>
    ) {
        // The lambda captures saleValue, so operation runs only when the observable invokes it,
        // not when this method is called.
        subscription = plugPagObservables.createSimpleObservable { operation(saleValue) }
            .subscribe(
                Consumer { listener.onCalculateInstallments(it) },
                Consumer { listener.onError(it.message ?: UNKNOWN_ERROR_MESSAGE) }
            )
    }

    override fun asyncReprintCustomerReceipt(
        listener: PlugPagPrinterListener,
        operation: () -> PlugPagPrintResult
    ) {
        // Print results follow the same RET_OK split as payments, through the printer listener's
        // onSuccess and onError.
        subscription = plugPagObservables.createSimpleObservable(operation)
            .subscribe(
                Consumer {
                    if (it.result == PlugPag.RET_OK) {
                        listener.onSuccess(it)
                    } else listener.onError(it)
                },
                Consumer {
                    // Named arguments set all four fields at once; steps is 0 because nothing is
                    // known to have printed when the operation threw.
                    listener.onError(
                        PlugPagPrintResult(
                            message = it.message ?: UNKNOWN_ERROR_MESSAGE,
                            errorCode = PLUGPAG_UNKNOWN_ERROR_CODE,
                            result = UNKNOWN_ERROR_CODE,
                            steps = NO_STEPS_PRINTED
                        )
                    )
                }
            )
    }

    override fun asyncReprintEstablishmentReceipt(
        listener: PlugPagPrinterListener,
        operation: () -> PlugPagPrintResult
    ) {
        // Same flow as the customer reprint; only the supplied operation differs.
        subscription = plugPagObservables.createSimpleObservable(operation)
            .subscribe(
                Consumer {
                    if (it.result == PlugPag.RET_OK) {
                        listener.onSuccess(it)
                    } else listener.onError(it)
                },
                Consumer {
                    listener.onError(
                        PlugPagPrintResult(
                            message = it.message ?: UNKNOWN_ERROR_MESSAGE,
                            errorCode = PLUGPAG_UNKNOWN_ERROR_CODE,
                            result = UNKNOWN_ERROR_CODE,
                            steps = NO_STEPS_PRINTED
                        )
                    )
                }
            )
    }

    override fun asyncWriteNFC(
        cardData: PlugPagNearFieldCardData,
        listener: PlugPagNFCListener,
        operation: (PlugPagNearFieldCardData) -> PlugPagNFCResult
    ) {
        // Every emitted NFC result goes to onSuccess without a code check here; onError only
        // receives the message of a thrown error.
        subscription = plugPagObservables.createNfcObservable(cardData, operation)
            .subscribe(
                Consumer { listener.onSuccess(it) },
                Consumer {
                    listener.onError(it.message ?: UNKNOWN_ERROR_MESSAGE)
                }
            )
    }

    override fun asyncReadNFC(
        cardData: PlugPagNearFieldCardData,
        listener: PlugPagNFCListener,
        operation: (PlugPagNearFieldCardData) -> PlugPagNFCResult
    ) {
        // Read shares the write path's factory and mapping; the direction is decided only by the
        // operation passed in.
        subscription = plugPagObservables.createNfcObservable(cardData, operation)
            .subscribe(
                Consumer { listener.onSuccess(it) },
                Consumer {
                    listener.onError(it.message ?: UNKNOWN_ERROR_MESSAGE)
                }
            )
    }

    override fun asyncAbortNFC(listener: PlugPagAbortListener, operation: () -> PlugPagNFCResult) {
        // The emitted NFC result is ignored: any emission is reported as onAbortRequested(true),
        // whatever that result holds.
        subscription = plugPagObservables.createSimpleObservable(operation)
            .subscribe(
                Consumer { listener.onAbortRequested(true) },
                Consumer { listener.onError(it.message ?: UNKNOWN_ERROR_MESSAGE) }
            )
    }

    /**
     * Disposes every subscription still running; does nothing if no async call has been made yet.
     */
    override fun disposeSubscriber() {
        // Disposing then clearing leaves pending empty, but the subscription field still
        // references the last disposed subscription until the next call replaces it.
        pending.forEach { it.dispose() }
        pending.clear()
    }
}
