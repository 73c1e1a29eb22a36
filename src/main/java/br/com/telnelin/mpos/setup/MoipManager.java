/*
 * Initializes the SDK. initialize stores the application context and authentication, prepares the
 * payment flow helper, selects sandbox or production, then enqueues an asynchronous pinpad config
 * request whose PinpadConfigCallback carries on the chain and may call fetchAccount with the same
 * InitCallback. validate skips all of this and reports success at once unless the stored
 * preferences say a reset is needed. In that case it re-runs initialize with the environment and
 * authentication already held by MoipService.
 */
package br.com.telnelin.mpos.setup;

import android.content.Context;

import androidx.annotation.NonNull;

import br.com.telnelin.mpos.MoipMpos;
import br.com.telnelin.mpos.MoipService;
import br.com.telnelin.mpos.api.client.MoipClient;
import br.com.telnelin.mpos.authentication.Authentication;
import br.com.telnelin.mpos.callback.InitCallback;
import br.com.telnelin.mpos.helper.PaymentFlowHelper;
import br.com.telnelin.mpos.logging.SegmentLog;
import br.com.telnelin.mpos.preferences.SdkSharedPreferences;

public class MoipManager {

    public static void initialize(@NonNull final Context context, MoipMpos.Environment environment, Authentication authentication, @NonNull final InitCallback callback) {
        MoipService.initialize(context.getApplicationContext());
        MoipService.setAuthentication(authentication);
        PaymentFlowHelper.initialize(context);
        // The environment is chosen before the first request is enqueued by fetchPinpadConfig.
        applyEnvironment(environment);
        fetchPinpadConfig(context, callback);
    }

    public static void validate(@NonNull Context context, @NonNull final InitCallback callback) {
        // When no reset is needed, success is reported synchronously and no network call is made.
        if (!SdkSharedPreferences.getInstance(context).needReset()) {
            callback.onSuccess();
        } else {
            // Rebuilds the environment from the current service flag, so for example isSandbox
            // true yields SANDBOX.
            initialize(
                    context,
                    MoipService.isSandbox() ? MoipMpos.Environment.SANDBOX : MoipMpos.Environment.PRODUCTION,
                    MoipService.getAuthentication(),
                    callback);
        }
    }

    static void fetchAccount(Context context, final InitCallback callback) {
        // Skips the account request only when both the external id and a soft descriptor are
        // already stored.
        if (MoipService.hasExternalId() && MoipService.hasSoftDescriptor()) {
            // On the cached path, logging is set up before success is reported, with no account
            // request made.
            SegmentLog.initialize(context);
            callback.onSuccess();
        } else {
            MoipClient
                    .getInstance()
                    .getMoipService()
                    .getAccount()
                    .enqueue(new AccountCallback(context, callback));
        }
    }

    /**
     * The caller's callback is handed to the Retrofit callback, which reports any error itself.
     */
    private static void fetchPinpadConfig(@NonNull Context context, @NonNull InitCallback callback) {
        MoipClient
                .getInstance()
                .getMoipService()
                .getPinPadConfig()
                .enqueue(new PinpadConfigCallback(context, callback));
    }

    private static void applyEnvironment(MoipMpos.Environment environment) {

        // A null environment throws NullPointerException from this switch after MoipService and
        // PaymentFlowHelper were already initialized.
        switch (environment) {
            case SANDBOX:
                MoipService.sandbox();
                break;
            case PRODUCTION:
                MoipService.production();
        }
    }
}
