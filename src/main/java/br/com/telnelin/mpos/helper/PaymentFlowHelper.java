/*
 * Drives a card charge through static state. execute resets the shared fields and calls action
 * with the first step. This class hands CONNECT_PINPAD on to GET_LOCATION and
 * CREATE_PLUG_PAG_PAYMENT on to CREATE_MOIP_PAYMENT; action and the setters are public, so the
 * collaborators' callbacks can store what they fetched and start the other steps. Because the
 * fields are static, a new execute overwrites the previous charge's data.
 */
package br.com.telnelin.mpos.helper;

import static br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag.INSTALLMENT_TYPE_A_VISTA;
import static br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag.INSTALLMENT_TYPE_PARC_VENDEDOR;
import static br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag.RET_OK;
import static br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag.TYPE_CREDITO;
import static br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag.TYPE_DEBITO;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import br.com.obnelia.pagseguro.plugpag.PlugPagEventData;
import br.com.obnelia.pagseguro.plugpag.listener.PlugPagConfirmationListener;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPaymentData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException;
import br.com.telnelin.mpos.MposAction;
import br.com.telnelin.mpos.MposError;
import br.com.telnelin.mpos.MposErrorList;
import br.com.telnelin.mpos.api.MoipOrderAPI;
import br.com.telnelin.mpos.api.MoipPaymentAPI;
import br.com.telnelin.mpos.api.PlugPagPinpadConfigureAPI;
import br.com.telnelin.mpos.api.model.order.response.MoipOrderResponse;
import br.com.telnelin.mpos.api.model.payment.MoipDevice;
import br.com.telnelin.mpos.api.model.payment.MoipPayment;
import br.com.telnelin.mpos.callback.MoipCallback;
import br.com.telnelin.mpos.callback.MposCallback;
import br.com.telnelin.mpos.callback.PinpadCallback;
import br.com.telnelin.mpos.logging.SegmentLog;
import br.com.telnelin.mpos.model.request.MposPaymentRequest;
import br.com.telnelin.mpos.setup.LocationManager;
import br.com.telnelin.mpos.setup.PinpadManager;
import br.com.telnelin.mpos.setup.PlugPagManager;
import br.com.telnelin.mpos.task.PinpadPaymentTask;
import br.com.telnelin.mpos.task.PinpadPaymentTaskHandler;

/**
 * Runs one charge at a time as a chain of steps: pinpad, location, order, card payment on the
 * pinpad, payment, whose answer confirms or undoes the pinpad's transaction. Each step hands on
 * to the next through action; the data a step produced is kept here for the later ones. Every
 * failure reaches the caller's onError.
 */
public class PaymentFlowHelper {

    /**
     * The order of a charge; action maps each constant to exactly one call.
     */
    public enum Step {
        CONNECT_PINPAD,
        GET_LOCATION,
        CREATE_MOIP_ORDER,
        CREATE_PLUG_PAG_PAYMENT,
        CREATE_MOIP_PAYMENT
    }

    /**
     * State of the running charge, shared by all steps. execute resets every field except
     * pinpadConfirmation, which is replaced only when the pinpad next asks for confirmation.
     */
    private static MposPaymentRequest paymentRequest;
    /**
     * Null means no pinpad was chosen, so connectPinpad searches the bonded pinpads instead.
     */
    private static BluetoothDevice pinpad;
    private static MoipDevice deviceRequest;
    private static MoipOrderResponse orderResponse;
    private static MoipPayment paymentResponse;
    /**
     * Set when the pinpad asks for confirmation. A non-null value tells onTaskFinished that the
     * payment API has the charge and will report its outcome.
     */
    private static PlugPagTransactionResult transactionResult;
    /**
     * The pinpad's own confirmation callback; confirmation(callback) forwards the API's answer to
     * it.
     */
    private static PlugPagConfirmationListener.PlugPagConfirmationCallback pinpadConfirmation;
    /**
     * TYPE_CREDITO or TYPE_DEBITO, fixed once per charge in execute.
     */
    private static int plugPagTypeTransaction;

    /**
     * Creates the SDK's singletons; runs on the main thread (LocationManager builds a WebView).
     */
    public static void initialize(@NonNull Context context) {
        SegmentLog.initialize(context);
        MoipOrderAPI.initialize(context);
        MoipPaymentAPI.initialize(context);
        LocationManager.initialize(context);
        PlugPagPinpadConfigureAPI.initialize();
    }

    /**
     * Connects to the first bonded pinpad that answers, off the main thread.
     */
    public static void execute(final PinpadCallback callback) {
        // A search only: success goes straight to the caller, with no PINPAD_FOUND and no later
        // step.
        authenticateInBackground(callback, new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /**
     * Charges the request on the given pinpad.
     */
    public static void execute(MposPaymentRequest request, BluetoothDevice device, MposCallback callback) {
        // Clearing the previous charge's results keeps later steps from picking up its order or
        // transaction.
        paymentRequest = request;
        pinpad = device;
        deviceRequest = null;
        orderResponse = null;
        paymentResponse = null;
        transactionResult = null;
        // Anything not flagged as credit is charged as debit. startPinpadPayment and
        // getPlugPagTypeTransaction both read this value.
        plugPagTypeTransaction = request.isCreditCard() ? TYPE_CREDITO : TYPE_DEBITO;
        action(Step.CONNECT_PINPAD, callback);
    }

    /**
     * Charges the request on the first bonded pinpad that answers.
     */
    public static void execute(MposPaymentRequest request, MposCallback callback) {
        // A null device makes connectPinpad search the bonded pinpads.
        execute(request, null, callback);
    }

    /**
     * Runs a single step. Exceptions the step throws synchronously reach onError through
     * ErrorHandler; failures raised later, in callbacks or on other threads, are not caught by
     * this try.
     */
    public static void action(Step step, MposCallback callback) {
        try {
            switch (step) {
                case CONNECT_PINPAD:
                    connectPinpad(callback);
                    break;
                case GET_LOCATION:
                    LocationManager.getInstance().getLastLocation(callback);
                    break;
                case CREATE_MOIP_ORDER:
                    MoipOrderAPI.getInstance().createOrder(paymentRequest, callback);
                    break;
                case CREATE_PLUG_PAG_PAYMENT:
                    startPinpadPayment(callback);
                    break;
                case CREATE_MOIP_PAYMENT:
                    // Passes confirmation(callback) rather than the pinpad's callback, so the
                    // caller hears the answer before it reaches the pinpad.
                    MoipPaymentAPI.getInstance().createPayment(orderResponse, deviceRequest, paymentRequest,
                            transactionResult, confirmation(callback), callback);
                    break;
            }
        } catch (Exception e) {
            callback.onError(ErrorHandler.handle(e));
        }
    }

    public static void setDeviceRequest(MoipDevice device) {
        deviceRequest = device;
    }

    public static void setOrderResponse(MoipOrderResponse response) {
        orderResponse = response;
    }

    public static void setPaymentResponse(MoipPayment payment) {
        paymentResponse = payment;
    }

    /**
     * The PlugPag transaction type of the current charge: credit or debit.
     */
    public static int getPlugPagTypeTransaction() {
        return plugPagTypeTransaction;
    }

    private static void connectPinpad(final MposCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without an adapter, or with Bluetooth turned off, ends the charge before any
        // search.
        if (adapter == null || !adapter.isEnabled()) {
            callback.onError(MposErrorList.BLUETOOTH_NOT_ENABLED);
            return;
        }
        // Common end of both branches below: reports PINPAD_CONNECTED, then starts GET_LOCATION.
        final Runnable connected = new Runnable() {
            @Override
            public void run() {
                callback.onActionChanged(MposAction.PINPAD_CONNECTED);
                action(Step.GET_LOCATION, callback);
            }
        };
        // With a chosen pinpad, only its configuration is checked, and progress and errors are
        // relayed to the caller. Without one, the bonded pinpads are searched on a worker thread.
        if (pinpad != null) {
            callback.onActionChanged(MposAction.PINPAD_FOUND);
            PinpadManager.getInstance().checkPinpadConfiguration(new PinpadCallback() {
                @Override
                public void onSuccess() {
                    connected.run();
                }

                @Override
                public void onActionChanged(MposAction action) {
                    callback.onActionChanged(action);
                }

                @Override
                public void onError(MposError error) {
                    callback.onError(error);
                }
            }, pinpad);
        } else {
            // This success runs on the main thread, so GET_LOCATION also starts there.
            authenticateInBackground(callback, new Runnable() {
                @Override
                public void run() {
                    callback.onActionChanged(MposAction.PINPAD_FOUND);
                    connected.run();
                }
            });
        }
    }

    /**
     * Forgets the chosen pinpad, reports SEARCHING_PINPAD, and runs
     * PlugPagManager.authenticate(callback), which walks the bonded pinpads, on a worker thread; its
     * success or failure comes back on the main thread.
     */
    private static void authenticateInBackground(final MoipCallback callback, final Runnable onSuccess) {
        PinpadManager.getInstance().setPinpad(null);
        // Reported on the calling thread, before the worker starts.
        callback.onActionChanged(MposAction.SEARCHING_PINPAD);
        // Every relay method posts to the main looper, so success, progress and errors from the
        // worker all reach the caller on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        final PinpadCallback relay = new PinpadCallback() {
            @Override
            public void onSuccess() {
                main.post(onSuccess);
            }

            @Override
            public void onActionChanged(final MposAction action) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onActionChanged(action);
                    }
                });
            }

            @Override
            public void onError(final MposError error) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error);
                    }
                });
            }
        };
        // The search and authentication run on the shared pool, off the calling thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PlugPagManager.getInstance().authenticate(relay);
                } catch (Exception e) {
                    // Thrown exceptions also go through the relay, so they too arrive on the main
                    // thread.
                    relay.onError(ErrorHandler.handle(e));
                }
            }
        });
    }

    private static void startPinpadPayment(final MposCallback callback) {
        // The payment API's answer confirms or undoes the transaction the pinpad has authorized
        PlugPagManager.getInstance().getPlugPag().setConfirmationListener(new PlugPagConfirmationListener() {
            @Override
            public void onTransactionConfirm(PlugPagTransactionResult result, PlugPagConfirmationCallback confirmation) {
                // Both are stored before posting: CREATE_MOIP_PAYMENT reads transactionResult, and
                // confirmation(callback) later calls pinpadConfirmation.
                transactionResult = result;
                pinpadConfirmation = confirmation;
                // Posted to the main looper, so the payment step starts on the main thread
                // whatever thread called the listener.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        action(Step.CREATE_MOIP_PAYMENT, callback);
                    }
                });
            }

            @Override
            public void onError(PlugPagException e) {
                callback.onError(ErrorHandler.handle(e));
            }
        });
        // Debit always uses one installment. For example, credit with installment 3 gives 3 and
        // INSTALLMENT_TYPE_PARC_VENDEDOR, and credit with 1 gives INSTALLMENT_TYPE_A_VISTA.
        int installments = paymentRequest.isCreditCard() ? paymentRequest.getInstallment() : 1;
        // Reads orderResponse, which the order step must have set through setOrderResponse. If it
        // is null, the NullPointerException is thrown inside action and becomes onError.
        PlugPagPaymentData paymentData = new PlugPagPaymentData(
                plugPagTypeTransaction,
                paymentRequest.getAmount(),
                installments > 1 ? INSTALLMENT_TYPE_PARC_VENDEDOR : INSTALLMENT_TYPE_A_VISTA,
                installments,
                orderResponse.getId());
        new PinpadPaymentTask(new PinpadPaymentTaskHandler() {
            @Override
            public void onTaskStart() {
                // The pinpad's own events report the progress from here on.
            }

            @Override
            public void onProgressPublished(PlugPagEventData eventData) {
                // Pinpad events with no mapping are dropped, not reported.
                MposAction action = toAction(eventData);
                if (action != null) {
                    callback.onActionChanged(action);
                }
            }

            @Override
            public void onTaskFinished(PlugPagTransactionResult result) {
                // Once asked, the payment API has already answered the charge
                if ((result == null || result.getResult() != RET_OK) && transactionResult == null) {
                    // An error only when the pinpad's result was not RET_OK and no confirmation
                    // was ever requested; e.g. a declined card before confirmation ends here. A
                    // non-OK result after confirmation, or any success, is silent at this point.
                    callback.onError(MposErrorList.POS_TRANSACTION_NOT_APPROVED);
                }
            }
        }).execute(paymentData);
    }

    private static MposAction toAction(PlugPagEventData eventData) {
        // Maps five pinpad event codes to caller actions and gives null for every other code.
        switch (eventData.getEventCode()) {
            case PlugPagEventData.EVENT_CODE_WAITING_CARD:
                return MposAction.WAITING_CARD;
            case PlugPagEventData.EVENT_CODE_INSERTED_CARD:
                return MposAction.INSERTED_CARD;
            case PlugPagEventData.EVENT_CODE_PIN_REQUESTED:
                return MposAction.WAITING_PASSWORD;
            case PlugPagEventData.EVENT_CODE_AUTHORIZING:
                return MposAction.PROCESSING;
            case PlugPagEventData.EVENT_CODE_WAITING_REMOVE_CARD:
                return MposAction.WAITING_CARD_REMOVAL;
            default:
                return null;
        }
    }

    /**
     * MoipPaymentAPI's answer on the pinpad transaction: confirmed ends the sale; refused reverses
     * it, and MoipPaymentAPI reports the error. The answer goes on to the pinpad.
     */
    private static PlugPagConfirmationListener.PlugPagConfirmationCallback confirmation(final MposCallback callback) {
        // Reads pinpadConfirmation when confirm runs, after onTransactionConfirm has stored it.
        return new PlugPagConfirmationListener.PlugPagConfirmationCallback() {
            @Override
            public void confirm(boolean toConfirm) {
                if (toConfirm) {
                    callback.onActionChanged(MposAction.COMPLETED_SALE);
                } else {
                    callback.onActionChanged(MposAction.REVERSING_TRANSACTION_WITH_ERROR);
                }
                // The caller hears the outcome first, and only then does the pinpad get the same
                // answer.
                pinpadConfirmation.confirm(toConfirm);
            }
        };
    }
}
