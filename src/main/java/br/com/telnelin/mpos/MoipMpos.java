package br.com.telnelin.mpos;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import br.com.telnelin.mpos.authentication.Authentication;
import br.com.telnelin.mpos.callback.InitCallback;
import br.com.telnelin.mpos.callback.MposCallback;
import br.com.telnelin.mpos.callback.PairedPinpadsCallback;
import br.com.telnelin.mpos.callback.PinpadCallback;
import br.com.telnelin.mpos.helper.PaymentFlowHelper;
import br.com.telnelin.mpos.model.request.MposPaymentRequest;
import br.com.telnelin.mpos.setup.MoipManager;
import br.com.telnelin.mpos.setup.PinpadManager;

/**
 * Static entry point of the SDK. Every method hands off to MoipManager, PinpadManager or
 * PaymentFlowHelper and reports results only through the given callback.
 */
public class MoipMpos {

    /**
     * Chosen at init and passed on to MoipManager.
     */
    public enum Environment {
        SANDBOX, PRODUCTION
    }

    /**
     * Initializes the SDK and validates your api keys.
     *
     * @param context
     * @param environment environment where your transactions will take place
     * @param authentication mPOS credentials
     * @param callback validation callback
     */
    public static void init(final Context context,
                            final Environment environment,
                            final Authentication authentication,
                            final InitCallback callback) {
        MoipManager.initialize(context, environment, authentication, callback);
    }

    /**
     * Verifies if there is any bluetooth pinpad paired with your smartphone
     *
     * @param callback
     */
    @Deprecated
    public static void isPinpadConnected(final PinpadCallback callback) {
        PaymentFlowHelper.execute(callback);
    }

    /**
     * Verifies if there is any bluetooth pinpad paired with your smartphone, validates
     * if it is available and you can perform a transaction
     *
     * @param callback
     */
    public static void isPinpadConnected(final BluetoothDevice dev, final PinpadCallback callback) {
        // Checks the device passed in. The deprecated overload takes no device at all.
        PinpadManager.getInstance().checkPinpadConfiguration(callback, dev);
    }

    /**
     * List the paired pinpads
     *
     * @param callback
     */
    public static void searchPairedPinpads(final PairedPinpadsCallback callback) {
        PinpadManager.getInstance().searchPairedPinpads(callback);
    }

    /**
     * Performs a charge transaction using your chosen payment data
     *
     * @param context
     * @param request payment data
     * @param callback charge callback
     */
    public static void charge(final Context context,
                              final BluetoothDevice dev,
                              final MposPaymentRequest request,
                              final MposCallback callback) {
        // The setup is validated on every charge. The payment flow starts only from onSuccess, so
        // a failed validation never reaches the pinpad.
        MoipManager.validate(context, new InitCallback() {
            @Override
            public void onSuccess() {
                PaymentFlowHelper.execute(request, dev, callback);
            }

            @Override
            public void onError(MposError error) {
                // Validation errors reach the caller through the same MposCallback as payment
                // errors, so callers handle a single error path.
                callback.onError(error);
            }
        });
    }

    /**
     * Validates the SDK setup and then performs a charge transaction.
     *
     * @param context context
     * @param request payment data
     * @param callback transaction callback
     */
    @Deprecated
    public static void charge(final Context context,
                              final MposPaymentRequest request,
                              final MposCallback callback) {
        // Same validate-then-pay order as the overload with a device, but the flow is started
        // without a chosen device.
        MoipManager.validate(context, new InitCallback() {
            @Override
            public void onSuccess() {
                PaymentFlowHelper.execute(request, callback);
            }

            @Override
            public void onError(MposError error) {
                callback.onError(error);
            }
        });
    }
}
