/*
 * Adds a payment result to the base action and error listener.
 */
package br.com.telnelin.mpos.callback;

import br.com.telnelin.mpos.model.response.MposPaymentResponse;

public interface MposCallback extends MoipCallback {

    void onSuccess(MposPaymentResponse paymentResponse);
}
