/*
 * Sends the record of a finished PlugPag card transaction to the Moip payment service and reports
 * the outcome to the caller. createPayment reads the current pinpad name, has buildPaymentRequest
 * combine it with the order, device, card type, installments and transaction code, then posts the
 * request asynchronously through MoipClient. The server's answer decides whether the pinpad
 * transaction is confirmed. That answer is also reported through MposCallback actions, success or
 * error, with events sent to SegmentLog. One lazily created instance holds the application
 * context.
 */
package br.com.telnelin.mpos.api;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.telnelin.mpos.MposAction;
import br.com.telnelin.mpos.MposErrorList;
import br.com.telnelin.mpos.api.client.MoipClient;
import br.com.telnelin.mpos.api.model.order.response.MoipOrderResponse;
import br.com.telnelin.mpos.api.model.payment.MoipDevice;
import br.com.telnelin.mpos.api.model.payment.MoipFundingInstrument;
import br.com.telnelin.mpos.api.model.payment.MoipMposInfo;
import br.com.telnelin.mpos.api.model.payment.MoipPayment;
import br.com.telnelin.mpos.api.model.payment.MoipPaymentRequest;
import br.com.telnelin.mpos.callback.MposCallback;
import br.com.telnelin.mpos.exception.PinpadNotFoundException;
import br.com.telnelin.mpos.helper.PaymentFlowHelper;
import br.com.telnelin.mpos.logging.LogError;
import br.com.telnelin.mpos.logging.SegmentLog;
import br.com.telnelin.mpos.model.request.MposPaymentRequest;
import br.com.telnelin.mpos.model.response.MposPaymentResponse;
import br.com.telnelin.mpos.setup.PinpadManager;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult;
import br.com.obnelia.pagseguro.plugpag.listener.PlugPagConfirmationListener;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoipPaymentAPI {

    private final Context appContext;

    private static MoipPaymentAPI instance = null;

    public MoipPaymentAPI(Context context) {
        // Keeping the application context rather than the given one means the shared instance
        // holds no reference to a shorter-lived context such as an Activity.
        this.appContext = context.getApplicationContext();
    }

    public static void initialize(@NonNull Context context) {
        MoipPaymentAPI.getInstance(context);
    }

    public static MoipPaymentAPI getInstance(@Nullable Context context) {
        // The first non-null context creates the instance and later contexts are ignored; with a
        // null context and no instance yet, null is returned.
        if (instance == null && context != null) {
            instance = new MoipPaymentAPI(context);
        }
        return instance;
    }

    /**
     * Returns null until initialize or getInstance(context) has run at least once.
     */
    public static MoipPaymentAPI getInstance() {
        return getInstance(null);
    }

    /**
     * The confirmation callback is answered exactly once per outcome: true on a successful
     * response with a body, false on an HTTP error, a network failure or an error before the
     * request is sent, each of which also reaches onError. The one exception is a successful
     * response with an empty body, which confirms nothing and reports nothing.
     */
    public void createPayment(MoipOrderResponse orderResponse, MoipDevice device, MposPaymentRequest request, PlugPagTransactionResult result, PlugPagConfirmationListener.PlugPagConfirmationCallback confirmationCallback, MposCallback callback) {
        try {
            // A PinpadNotFoundException thrown before the request is sent is caught below and
            // reported as POS_CONNECTION_NOT_FOUND.
            String pinpadName = PinpadManager.getInstance().getPinpadName();
            MoipPaymentRequest paymentRequest = buildPaymentRequest(orderResponse, device, pinpadName, request, result);
            // This action is reported only after the request has been built, so a failure while
            // building never announces CREATING_PAYMENT.
            callback.onActionChanged(MposAction.CREATING_PAYMENT);
            // The order id goes both into the request path and into the body; enqueue returns at
            // once, and the outcome arrives later in onResponse or onFailure.
            MoipClient.getInstance().getMoipService().sendPayment(paymentRequest.getOrderId(), paymentRequest).enqueue(new Callback<MoipPayment>() {
                @Override
                public void onResponse(Call<MoipPayment> call, Response<MoipPayment> response) {
                    if (response.isSuccessful()) {
                        MoipPayment payment = response.body();
                        if (payment != null) {
                            Log.i("paymentCreated", payment.toString());
                            // The pinpad transaction is confirmed before the caller is told the
                            // payment was created.
                            confirmationCallback.confirm(true);
                            callback.onActionChanged(MposAction.PAYMENT_CREATED);
                            // The payment is stored in PaymentFlowHelper before the response
                            // object is built, so the helper already holds it when onSuccess runs.
                            PaymentFlowHelper.setPaymentResponse(response.body());
                            // The transaction type comes from state shared through
                            // PaymentFlowHelper, not from this request.
                            int plugPagTypeTransaction = PaymentFlowHelper.getPlugPagTypeTransaction();
                            MposPaymentResponse mposPaymentResponse = new MposPaymentResponse(payment, orderResponse, result, plugPagTypeTransaction);
                            callback.onSuccess(mposPaymentResponse);
                            SegmentLog.getInstance().logSuccess(mposPaymentResponse, result);
                        }
                    } else {
                        // On an HTTP error the pinpad transaction is undone, the event log records
                        // the failure and the caller's callback receives onError.
                        confirmationCallback.confirm(false);
                        SegmentLog.getInstance().eventLog("MOIP_PAYMENT_ERROR", response.code(), response.message());
                        try {
                            // The status message and the error body are logged as two
                            // separate events.
                            SegmentLog.getInstance().eventLog("MOIP_PAYMENT_ERROR", response.code(), response.errorBody().string());
                        } catch (IOException e) {
                            // A failure to read the error body is only printed; the caller still
                            // receives onError below.
                            e.printStackTrace();
                        }
                        callback.onError(MposErrorList.MOIP_API_PAYMENT_ERROR);
                    }
                }

                @Override
                public void onFailure(Call<MoipPayment> call, Throwable t) {
                    Log.e("unexpectedError", t.toString());
                    confirmationCallback.confirm(false);
                    // A network failure has no HTTP status, so the event is logged with 500 and
                    // the throwable's message.
                    SegmentLog.getInstance().eventLog("MOIP_PAYMENT_ERROR", 500, t.getMessage());
                    callback.onError(MposErrorList.MOIP_API_PAYMENT_ERROR);
                }
            });
        } catch (PinpadNotFoundException exc) {
            confirmationCallback.confirm(false);
            callback.onError(MposErrorList.POS_CONNECTION_NOT_FOUND);
        } catch (Exception exc) {
            confirmationCallback.confirm(false);
            callback.onError(MposErrorList.POS_ERROR_TRANSACTION_PAYMENT);
            SegmentLog.getInstance().logError(new LogError().withMposError(MposErrorList.POS_ERROR_TRANSACTION_PAYMENT).withException(exc));
        }
    }

    /**
     * Links the pinpad name and the PlugPag transaction code to the order. The card type is chosen
     * from the request: isCreditCard true gives CREDIT_CARD, and every other request gives
     * DEBIT_CARD.
     */
    private static MoipPaymentRequest buildPaymentRequest(MoipOrderResponse orderResponse, MoipDevice device, String pinpadName, MposPaymentRequest request, PlugPagTransactionResult result) {
        MoipMposInfo mposInfo = new MoipMposInfo();
        mposInfo.setPinpadId(pinpadName);
        mposInfo.setTransactionCode(result.getTransactionCode());

        MoipFundingInstrument fundingInstrument = new MoipFundingInstrument();
        fundingInstrument.setMposInfo(mposInfo);

        if (request.isCreditCard()) {
            fundingInstrument.setMethod(MoipFundingInstrument.Method.CREDIT_CARD);
        } else {
            fundingInstrument.setMethod(MoipFundingInstrument.Method.DEBIT_CARD);
        }

        MoipPaymentRequest moipPaymentRequest = new MoipPaymentRequest();
        moipPaymentRequest.setOrderId(orderResponse.getId());
        moipPaymentRequest.setFundingInstrument(fundingInstrument);
        // The installment count is copied unchanged from the caller's request.
        moipPaymentRequest.setInstallmentCount(request.getInstallment());
        moipPaymentRequest.setDevice(device);

        return moipPaymentRequest;
    }
}
