/*
 * Flattens a finished charge into one object that never changes. The constructor copies the id,
 * status, total and installment count from the API's payment, the id from its order, and the
 * transaction code, id and card brand from the pinpad result. Getters only return those copies.
 */
package br.com.telnelin.mpos.model.response;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult;
import br.com.telnelin.mpos.api.model.order.response.MoipOrderResponse;
import br.com.telnelin.mpos.api.model.payment.MoipPayment;

/**
 * A completed charge: the order and payment the API created and the pinpad's transaction.
 */
public class MposPaymentResponse {

    private final String orderId;
    private final String paymentId;
    private final String paymentStatus;
    private final Integer amount;
    private final Integer installmentCount;
    private final String transactionCode;
    private final String transactionId;
    private final String cardBrand;
    private final int plugPagTypeTransaction;

    /**
     * All three objects must be non-null, since each one is dereferenced here. The transaction
     * type comes in as its own argument rather than being read from the pinpad result.
     */
    public MposPaymentResponse(MoipPayment payment, MoipOrderResponse order,
                               PlugPagTransactionResult result, int plugPagTypeTransaction) {
        this.orderId = order.getId();
        this.paymentId = payment.getId();
        this.paymentStatus = payment.getStatus();
        this.amount = payment.getTotal();
        this.installmentCount = payment.getInstallmentCount();
        this.transactionCode = result.getTransactionCode();
        this.transactionId = result.getTransactionId();
        this.cardBrand = result.getCardBrand();
        this.plugPagTypeTransaction = plugPagTypeTransaction;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getInstallmentCount() {
        return installmentCount;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public int getPlugPagTypeTransaction() {
        return plugPagTypeTransaction;
    }

    @Override
    public String toString() {
        // Prints every field on one line, with strings in quotes and numbers bare, e.g.
        // amount=2550 and plugPagTypeTransaction=1, so a log shows the whole outcome.
        return "MposPaymentResponse{orderId='" + orderId + "', paymentId='" + paymentId
                + "', paymentStatus='" + paymentStatus + "', amount=" + amount
                + ", installmentCount=" + installmentCount + ", transactionCode='" + transactionCode
                + "', transactionId='" + transactionId + "', cardBrand='" + cardBrand
                + "', plugPagTypeTransaction=" + plugPagTypeTransaction + '}';
    }
}
