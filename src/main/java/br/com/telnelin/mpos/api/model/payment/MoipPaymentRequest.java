package br.com.telnelin.mpos.api.model.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a payment on an order. The order id goes into the URL path, not the body, so
 * it is transient.
 */
public class MoipPaymentRequest {

    private transient String orderId;

    /**
     * An Integer, so it can stay null and be left out of the body.
     */
    @SerializedName("installmentCount")
    private Integer installmentCount;

    @SerializedName("fundingInstrument")
    private MoipFundingInstrument fundingInstrument;

    /**
     * When device is null, the device key is left out of the body.
     */
    @SerializedName("device")
    private MoipDevice device;

    /**
     * Gson skips transient fields, so the caller reads the id here to build the request path.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setInstallmentCount(Integer installmentCount) {
        this.installmentCount = installmentCount;
    }

    public void setFundingInstrument(MoipFundingInstrument fundingInstrument) {
        this.fundingInstrument = fundingInstrument;
    }

    public void setDevice(MoipDevice device) {
        this.device = device;
    }
}
