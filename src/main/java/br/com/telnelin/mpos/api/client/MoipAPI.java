/*
 * Declares the HTTP endpoints for payments, orders, the pinpad token and the account, and Retrofit
 * builds the implementation from it. Each method returns a Call that does nothing until it is
 * executed or enqueued.
 */
package br.com.telnelin.mpos.api.client;

import br.com.telnelin.mpos.api.model.MoipPPToken;
import br.com.telnelin.mpos.api.model.account.MoipAccount;
import br.com.telnelin.mpos.api.model.order.request.MoipOrderRequest;
import br.com.telnelin.mpos.api.model.order.response.MoipOrderResponse;
import br.com.telnelin.mpos.api.model.payment.MoipPayment;
import br.com.telnelin.mpos.api.model.payment.MoipPaymentRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MoipAPI {

    /**
     * The orderId argument fills the path placeholder. A leading slash makes each path resolve
     * from the host root of the base URL.
     */
    @POST("/v2/orders/{orderId}/payments")
    Call<MoipPayment> sendPayment(@Path("orderId") String orderId, @Body MoipPaymentRequest moipPaymentRequest);

    @POST("/v2/orders")
    Call<MoipOrderResponse> sendOrder(@Body MoipOrderRequest moipOrderRequestBody);

    @GET("/gapi/plugpag/token")
    Call<MoipPPToken> getPinPadConfig();

    @GET("/v2/accounts")
    Call<MoipAccount> getAccount();
}
