/*
 * Handles the pinpad config response. A successful response with a body has its token checked by
 * SecurityHelper, and the resulting activation code is used to initialize PlugPag. Only if that
 * returns true does the account fetch follow. An HTTP error, an empty body, a rejected token and a
 * transport failure all report POS_GET_SETTINGS to the same InitCallback.
 */
package br.com.telnelin.mpos.setup;

import android.content.Context;

import br.com.telnelin.mpos.MposErrorList;
import br.com.telnelin.mpos.api.model.MoipPPToken;
import br.com.telnelin.mpos.callback.InitCallback;
import br.com.telnelin.mpos.helper.SecurityHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PinpadConfigCallback implements Callback<MoipPPToken> {

    /**
     * Both fields are kept so they can be passed on to PlugPag setup and the account fetch.
     */
    final Context context;
    final InitCallback callback;

    PinpadConfigCallback(Context context, InitCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<MoipPPToken> call, Response<MoipPPToken> response) {
        if (response.isSuccessful()) {
            MoipPPToken token = response.body();

            if (token != null) {
                String activationCode = SecurityHelper.validate(token.getToken());
                // A null result means the token was rejected.
                if (activationCode != null) {
                    // PlugPag is set up with the validated token before the account check, which
                    // runs only when the permission check passed; both share the caller's callback.
                    if (PlugPagManager.initialize(context, activationCode, callback)) {
                        MoipManager.fetchAccount(context, callback);
                    }
                } else {
                    callback.onError(MposErrorList.POS_GET_SETTINGS);
                }
            } else {
                callback.onError(MposErrorList.POS_GET_SETTINGS);
            }
        } else {
            callback.onError(MposErrorList.POS_GET_SETTINGS);
        }
    }

    @Override
    public void onFailure(Call<MoipPPToken> call, Throwable t) {
        // Network failures report the same code as bad responses, so callers cannot tell them
        // apart.
        callback.onError(MposErrorList.POS_GET_SETTINGS);
    }
}
