/*
 * Carries one receiver of an order: its account, its PRIMARY or SECONDARY role, its amount share
 * and whether it pays fees. All fields start null, and MoipOrderRequest.addReceiver fills each
 * one.
 */
package br.com.telnelin.mpos.api.model.order.request;

import br.com.telnelin.mpos.api.model.order.MoipOrderAccount;

public class MoipReceiverRequest {

    private MoipOrderAccount moipAccount;
    private MoipReceiverTypeRequest type;
    private MoipReceiverAmountRequest amount;
    /**
     * This is a boxed Boolean, so null means the flag was never set rather than false.
     */
    private Boolean feePayor;

    public MoipOrderAccount getMoipAccount() {
        return moipAccount;
    }

    public void setMoipAccount(MoipOrderAccount moipAccount) {
        this.moipAccount = moipAccount;
    }

    public MoipReceiverTypeRequest getType() {
        return type;
    }

    public void setType(MoipReceiverTypeRequest type) {
        this.type = type;
    }

    public MoipReceiverAmountRequest getAmount() {
        return amount;
    }

    public void setAmount(MoipReceiverAmountRequest amount) {
        this.amount = amount;
    }

    public Boolean getFeePayor() {
        return feePayor;
    }

    public void setFeePayor(Boolean feePayor) {
        this.feePayor = feePayor;
    }
}
