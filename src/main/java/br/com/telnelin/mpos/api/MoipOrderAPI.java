/*
 * Creates a payment order on a remote order service before the card payment step begins.
 * createOrder checks the amount limits, builds the request through buildOrderRequest and its
 * helpers, sends it asynchronously through the shared client, and reports progress and errors
 * through the caller's MposCallback. When the response is successful and has a body, the order is
 * stored in PaymentFlowHelper and the flow moves on to the CREATE_PLUG_PAG_PAYMENT step. A single
 * lazily created instance is kept in a static field, and it exists only after a call that passes a
 * non-null Context.
 */
package br.com.telnelin.mpos.api;

import android.content.Context;
import android.util.Log;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.telnelin.mpos.MposAction;
import br.com.telnelin.mpos.MposErrorList;
import br.com.telnelin.mpos.api.client.MoipClient;
import br.com.telnelin.mpos.api.model.order.MoipCustomer;
import br.com.telnelin.mpos.api.model.order.request.MoipOrderRequest;
import br.com.telnelin.mpos.api.model.order.response.MoipOrderResponse;
import br.com.telnelin.mpos.callback.MposCallback;
import br.com.telnelin.mpos.helper.CurrencyHelper;
import br.com.telnelin.mpos.helper.PaymentFlowHelper;
import br.com.telnelin.mpos.logging.SegmentLog;
import br.com.telnelin.mpos.model.request.ItemRequest;
import br.com.telnelin.mpos.model.request.MposPaymentRequest;
import br.com.telnelin.mpos.model.request.ReceiverRequest;

import java.io.IOException;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoipOrderAPI {

    private final Context context;

    /**
     * Stays null until getInstance receives a non-null Context, so before that the no-argument
     * getInstance returns null.
     */
    private static MoipOrderAPI instance = null;

    public MoipOrderAPI(Context context) {
        // Keeps the application context rather than the one passed in, so the static instance does
        // not hold on to a short-lived context such as an Activity.
        this.context = context.getApplicationContext();
    }

    public static void initialize(@NonNull Context context) {
        getInstance(context);
    }

    /**
     * Only the first call with a non-null context creates the instance, and any later context is
     * ignored. The check is not synchronized.
     */
    public static MoipOrderAPI getInstance(@Nullable Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new MoipOrderAPI(context);
            }
        }
        return instance;
    }

    public static MoipOrderAPI getInstance() {
        return getInstance(null);
    }

    /**
     * CREATING_ORDER is always reported first. Failed amount checks return before any network
     * call, and every other path ends in either onError or the hand-off to PaymentFlowHelper.
     */
    public void createOrder(final MposPaymentRequest mposPaymentRequest, final MposCallback callback) {
        callback.onActionChanged(MposAction.CREATING_ORDER);

        // intValue truncates the amount before it is compared with the minimum.
        if (mposPaymentRequest.getAmount().intValue() < CurrencyHelper.MINIMUM_PAYMENT_AMOUNT) {
            callback.onError(MposErrorList.POS_MIN_AMOUNT);
            return;
        }

        // The per-installment minimum is checked only for credit card payments with more than one
        // installment.
        if (mposPaymentRequest.isCreditCard() && mposPaymentRequest.getInstallment() > 1) {
            if (!CurrencyHelper.minimumValueInstallmentAmountIsValid(mposPaymentRequest.getAmount().intValue(), mposPaymentRequest.getInstallment())) {
                callback.onError(MposErrorList.POS_MIN_INSTALLMENT_AMOUNT);
                return;
            }
        }

        MoipOrderRequest moipOrderRequest = buildOrderRequest(mposPaymentRequest);

        // enqueue returns at once, and onResponse or onFailure runs later on Retrofit's callback
        // executor.
        MoipClient.getInstance().getMoipService().sendOrder(moipOrderRequest).enqueue(new Callback<MoipOrderResponse>() {
            @Override
            public void onResponse(Call<MoipOrderResponse> call, Response<MoipOrderResponse> response) {
                if (response.isSuccessful()) {
                    final MoipOrderResponse moipOrderResponse = response.body();
                    // A successful status with no body is treated as an order error.
                    if (moipOrderResponse != null) {
                        Log.i("OrderCreated", moipOrderResponse.toString());
                        callback.onActionChanged(MposAction.ORDER_CREATED);

                        // The response is saved in the helper first, and then the next step is
                        // started with the same callback.
                        PaymentFlowHelper.setOrderResponse(moipOrderResponse);
                        PaymentFlowHelper.action(PaymentFlowHelper.Step.CREATE_PLUG_PAG_PAYMENT, callback);
                    } else {
                        callback.onError(MposErrorList.MOIP_API_ORDER_ERROR);
                    }
                } else {
                    // string() reads the error body and can throw IOException. That error is only
                    // printed, and the status message is logged afterwards either way.
                    try {
                        SegmentLog.getInstance().eventLog("MOIP_ORDER_ERROR", response.code(),
                                response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    SegmentLog.getInstance().eventLog("MOIP_ORDER_ERROR", response.code(),
                            response.message());

                    callback.onError(MposErrorList.MOIP_API_ORDER_ERROR);
                }
            }

            @Override
            public void onFailure(Call<MoipOrderResponse> call, Throwable t) {
                Log.e("OrderOnFailure", t.toString());

                // A transport failure has no HTTP status, so 500 is logged as its code.
                SegmentLog.getInstance().eventLog("MOIP_ORDER_ERROR", 500,
                        t.getMessage());

                callback.onError(MposErrorList.MOIP_API_ORDER_ERROR);
            }
        });
    }

    /**
     * The order ownId and the customer id each fall back to a random UUID when null or empty.
     * Items are copied field by field, and receivers are added as they are.
     */
    private MoipOrderRequest buildOrderRequest(MposPaymentRequest mposPaymentRequest) {
        MoipOrderRequest moipOrderRequest = new MoipOrderRequest();

        moipOrderRequest.setOwnId(nonEmptyOrRandomId(mposPaymentRequest.getOwnId()));

        MoipCustomer moipCustomer = new MoipCustomer();
        moipCustomer.setEmail(customerEmail(mposPaymentRequest));
        moipCustomer.setOwnId(nonEmptyOrRandomId(mposPaymentRequest.getCustomerId()));
        moipCustomer.setFullname(customerName(mposPaymentRequest));
        moipOrderRequest.setCustomer(moipCustomer);

        for (ItemRequest itemRequest : mposPaymentRequest.getItems()) {
            moipOrderRequest.addItem(itemRequest.getProduct(), itemRequest.getQuantity(), itemRequest.getDetail(), itemRequest.getPrice());
        }

        for (ReceiverRequest receiverRequest : mposPaymentRequest.getReceivers()) {
            moipOrderRequest.addReceiver(receiverRequest);
        }
        return moipOrderRequest;
    }

    private String customerEmail(MposPaymentRequest mposPaymentRequest) {
        if (mposPaymentRequest.getEmail() != null && !mposPaymentRequest.getEmail().isEmpty()) {
            return mposPaymentRequest.getEmail();
        }
        // When no email is given, the value comes from decodeString, with its key, length and
        // offset derived from right-shifted ViewConfiguration values. The result is interned.
        return decodeString((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                25 - (ViewConfiguration.getLongPressTimeout() >> 16),
                ViewConfiguration.getTapTimeout() >> 16).intern();
    }

    private String nonEmptyOrRandomId(String id) {
        if (id != null && !id.isEmpty()) {
            return id;
        }
        // A new UUID is generated on each call, so two missing ids get different values.
        return UUID.randomUUID().toString();
    }

    private String customerName(MposPaymentRequest mposPaymentRequest) {
        if (mposPaymentRequest.getName() != null && !mposPaymentRequest.getName().isEmpty()) {
            return mposPaymentRequest.getName();
        }
        // A missing name also becomes a random UUID, unrelated to the one used for the customer
        // id.
        return UUID.randomUUID().toString();
    }

    /**
     * Both fields are set by initScrambled from the static initializer, so they are assigned
     * before any instance can call decodeString.
     */
    private static long pinpadKey;
    private static char[] scrambledChars;

    static void initScrambled() {
        pinpadKey = 6393268931093063991L;
        scrambledChars = new char[]{};
    }

    // Rebuilds a string from the scrambled character table, starting at offset.
    private static String decodeString(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            long l = pinpadKey;
            // Each output char is the table entry at offset + i, XORed with i times the key and
            // with the char key, then narrowed to 16 bits.
            chars[i] = ((char) (int) (scrambledChars[(offset + i)] ^ i * l ^ key));
        }
        return new String(chars);
    }

    static {
        initScrambled();
    }
}
