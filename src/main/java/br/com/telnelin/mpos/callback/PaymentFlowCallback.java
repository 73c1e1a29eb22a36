/*
 * Flow step hooks that receive the caller's MoipCallback, so that each step can pass its progress,
 * status changes or errors on to it.
 */
package br.com.telnelin.mpos.callback;

import android.content.Context;

import br.com.telnelin.mpos.MposAction;
import br.com.telnelin.mpos.MposError;

public interface PaymentFlowCallback {
    void onNext(MoipCallback moipCallback, Context ctx);

    void onStatusChanged(MoipCallback moipCallback, MposAction status);

    void onError(MoipCallback moipCallback, MposError error, Context ctx);
}
