/*
 * Handles the account lookup response. A successful non-empty body stores the account id and, if
 * present, the soft descriptor through MoipService, starts SegmentLog with the held context, then
 * signals success. HTTP errors and transport failures log a MOIP_ACCOUNT_ERROR event alongside the
 * error report.
 */
package br.com.telnelin.mpos.setup;

import android.content.Context;

import br.com.telnelin.mpos.MoipService;
import br.com.telnelin.mpos.MposErrorList;
import br.com.telnelin.mpos.api.model.account.MoipAccount;
import br.com.telnelin.mpos.callback.InitCallback;
import br.com.telnelin.mpos.logging.SegmentLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the account request; it reports to the InitCallback on every path, and an
 * empty body reports POS_GET_SETTINGS.
 */
class AccountCallback implements Callback<MoipAccount> {
    /**
     * Used only to start SegmentLog once the account has loaded.
     */
    final Context context;
    final InitCallback callback;

    AccountCallback(Context context, InitCallback initCallback) {
        this.context = context;
        this.callback = initCallback;
    }

    @Override
    public void onResponse(Call<MoipAccount> call, Response<MoipAccount> response) {
        if (response.isSuccessful()) {
            MoipAccount moipAccount = response.body();
            if (moipAccount != null) {
                MoipService.saveExternalId(moipAccount.getId());
                // Only store a soft descriptor that has visible content
                if (moipAccount.getSoftDescriptor() != null
                        && !moipAccount.getSoftDescriptor().trim().isEmpty()) {
                    MoipService.saveSoftDescriptor(moipAccount.getSoftDescriptor());
                }
                SegmentLog.initialize(this.context);
                this.callback.onSuccess();
            } else {
                this.callback.onError(MposErrorList.POS_GET_SETTINGS);
            }
            // Stops the success and empty-body paths from reaching the HTTP error handling below.
            return;
        }
        this.callback.onError(MposErrorList.POS_GET_SETTINGS);
        // Records the HTTP status and reason, for example 401 with its message, after the error
        // has been reported.
        SegmentLog.getInstance().eventLog("MOIP_ACCOUNT_ERROR", response.code(), response.message());
    }

    @Override
    public void onFailure(Call<MoipAccount> call, Throwable th) {
        // A transport failure has no HTTP status, so 500 is logged with the exception's message.
        SegmentLog.getInstance().eventLog("MOIP_ACCOUNT_ERROR", 500, th.getMessage());
        this.callback.onError(MposErrorList.POS_GET_SETTINGS);
    }
}
