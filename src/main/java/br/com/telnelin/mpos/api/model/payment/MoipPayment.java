/*
 * Gson fills this class from the payment-creation answer. The getters expose the id, status,
 * installment count and a total flattened from the nested amount object. PaymentFlowHelper stores
 * it through setPaymentResponse.
 */
package br.com.telnelin.mpos.api.model.payment;

import com.google.gson.annotations.SerializedName;

/**
 * The payment the API created on an order.
 */
public class MoipPayment {

    @SerializedName("id")
    private String id;

    @SerializedName("status")
    private String status;

    @SerializedName("amount")
    private Amount amount;

    @SerializedName("installmentCount")
    private Integer installmentCount;

    @SerializedName("fundingInstrument")
    private MoipFundingInstrument fundingInstrument;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public Integer getTotal() {
        // Null when the answer has no amount object or that object has no total.
        return amount == null ? null : amount.total;
    }

    public Integer getInstallmentCount() {
        return installmentCount;
    }

    @Override
    public String toString() {
        return "MoipPayment{id='" + id + "', status='" + status + "', total=" + getTotal() + ", installmentCount="
                + installmentCount + ", fundingInstrument=" + fundingInstrument + '}';
    }

    /**
     * Same shape as MoipOrderResponse.Amount but a separate class; it has no access modifier, so
     * it is visible only within this package.
     */
    static class Amount {
        @SerializedName("total")
        Integer total;
    }
}
