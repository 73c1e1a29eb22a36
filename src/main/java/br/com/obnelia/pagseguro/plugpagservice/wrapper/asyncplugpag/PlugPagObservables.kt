/*
 * Turns blocking operations into single-item RxJava `Observable`s. Each factory wraps
 * `Observable.create` around a block that runs the operation only when something subscribes, then
 * passes the result to `deliver`. `deliver` emits that result once and completes.
 * `callOnMainThread` then sets the schedulers, so the work runs on io and emissions arrive on the
 * main thread. For payments, voids and activation, the caller's listener is adapted into the
 * `PlugPagEventListener` and `PlugPagPrinterListener` that the operation expects. The class keeps
 * no state, and each new subscription runs the operation again.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.asyncplugpag

import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAbortResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagActivationData
import br.com.obnelia.pagseguro.plugpag.PlugPagEventData
import br.com.obnelia.pagseguro.plugpag.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNearFieldCardData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPaymentData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagVoidData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagActivationListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagPaymentListener
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class PlugPagObservables {

    fun createVoidPaymentObservable(
        voidData: PlugPagVoidData,
        paymentListener: PlugPagPaymentListener,
        operation: (PlugPagVoidData, PlugPagEventListener, PlugPagPrinterListener) -> PlugPagTransactionResult
    ): Observable<PlugPagTransactionResult> {
        // The operation runs inside the `create` block at subscription time, not when this factory
        // is called. If it throws, RxJava's `create` turns the exception into `onError`.
        return callOnMainThread(Observable.create {
            deliver(
                it,
                operation.invoke(
                    voidData,
                    getEventListener(
                        paymentListener
                    ),
                    getPrinterListener(paymentListener)
                )
            )
        })
    }

    fun createNfcObservable(
        cardData: PlugPagNearFieldCardData,
        operation: (PlugPagNearFieldCardData) -> PlugPagNFCResult
    ): Observable<PlugPagNFCResult> {
        // No listener is adapted here, so an NFC operation can report only its final result.
        return callOnMainThread(Observable.create {
            deliver(
                it,
                operation.invoke(cardData)
            )
        })
    }

    // Emits true when the abort result code is 0
    fun createAbortObservable(operation: () -> PlugPagAbortResult): Observable<Boolean> {
        return callOnMainThread(Observable.create {
            // Any other result code is still emitted as a normal `false`, not as `onError`, so
            // subscribers have to check the value.
            deliver(it, operation.invoke().result == PlugPag.RET_OK)
        })
    }

    fun createActivateDeactivateObservable(
        activationData: PlugPagActivationData,
        activationListener: PlugPagActivationListener,
        operation: (PlugPagActivationData, PlugPagEventListener) -> PlugPagInitializationResult
    ): Observable<PlugPagInitializationResult> {
        // Activation and deactivation both use this factory. Only the event listener is adapted,
        // because the operation takes no printer listener.
        return callOnMainThread(Observable.create {
            deliver(
                it,
                operation.invoke(activationData, getEventListener(activationListener))
            )
        })
    }

    fun createPaymentObservable(
        paymentData: PlugPagPaymentData,
        paymentListener: PlugPagPaymentListener,
        operation: (PlugPagPaymentData, PlugPagEventListener, PlugPagPrinterListener) -> PlugPagTransactionResult
    ): Observable<PlugPagTransactionResult> {
        return callOnMainThread(Observable.create {
            deliver(
                it,
                operation.invoke(
                    paymentData,
                    getEventListener(
                        paymentListener
                    ),
                    getPrinterListener(paymentListener)
                )
            )
        })
    }

    /**
     * Forwards both printing outcomes to the payment listener's printer callbacks. That one
     * listener then receives progress, printing and the final result.
     */
    private fun getPrinterListener(paymentListener: PlugPagPaymentListener): PlugPagPrinterListener {
        return object : PlugPagPrinterListener {
            override fun onError(data: PlugPagPrintResult) {
                paymentListener.onPrinterError(data)
            }

            override fun onSuccess(data: PlugPagPrintResult) {
                paymentListener.onPrinterSuccess(data)
            }
        }
    }

    /**
     * `T` is used only for the runtime type check inside `onEvent`, and that check runs again for
     * every event. A listener that is neither payment nor activation only gets a log line, and the
     * event is dropped.
     */
    private fun <T> getEventListener(listener: T): PlugPagEventListener {
        return object : PlugPagEventListener {
            override fun onEvent(data: PlugPagEventData): Int {
                when (listener) {
                    is PlugPagPaymentListener -> listener.onPaymentProgress(data)
                    is PlugPagActivationListener -> listener.onActivationProgress(data)
                    else -> Logger.log("Listener type not found")
                }
                // Returns 0 whatever the listener type, and that value goes back to the code that
                // called `onEvent`.
                return 0
            }
        }
    }

    /**
     * The result of any type `T` is emitted exactly as the operation returns it, with no adapted
     * listeners.
     */
    fun <T> createSimpleObservable(operation: () -> T): Observable<T> {
        return callOnMainThread(Observable.create {
            deliver(it, operation.invoke())
        })
    }

    /**
     * `onNext` must come before `onComplete`. Once the emitter has completed it ignores further
     * items, so reversing the two would complete the stream without a value.
     */
    private fun <RESULT> deliver(emitter: ObservableEmitter<RESULT>, result: RESULT) {
        emitter.onNext(result)
        emitter.onComplete()
    }

    private fun <T> callOnMainThread(observable: Observable<T>): Observable<T> {
        // subscribeOn moves the blocking work to io; observeOn keeps listener callbacks on the
        // main thread. Event and printer callbacks fired during the operation are not moved by
        // observeOn; the connection's main-looper handler delivers them on the main thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
