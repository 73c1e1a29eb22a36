/*
 * Describes how a payment is funded: the card data, the method, the pinpad transaction info, and
 * flags that suppress boleto or credit card. SerializedName maps each field to its JSON key.
 * Expose only takes effect in a Gson built to exclude fields that lack it.
 */
package br.com.telnelin.mpos.api.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoipFundingInstrument {

    @SerializedName("creditCard")
    @Expose
    private MoipCreditCard creditCard;

    @SerializedName("method")
    @Expose
    private Method method;

    @SerializedName("mpos")
    @Expose
    private MoipMposInfo mposInfo;

    /**
     * The boxed Booleans stay null when they are not set. By default, Gson leaves null fields out
     * of its output.
     */
    @SerializedName("suppressBoleto")
    @Expose
    private Boolean suppressBoleto;

    @SerializedName("suppressCreditCard")
    @Expose
    private Boolean suppressCreditCard;

    public MoipCreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(MoipCreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public MoipMposInfo getMposInfo() {
        return mposInfo;
    }

    public void setMposInfo(MoipMposInfo mposInfo) {
        this.mposInfo = mposInfo;
    }

    public Boolean getSuppressBoleto() {
        return suppressBoleto;
    }

    public void setSuppressBoleto(Boolean suppressBoleto) {
        this.suppressBoleto = suppressBoleto;
    }

    public Boolean getSuppressCreditCard() {
        return suppressCreditCard;
    }

    public void setSuppressCreditCard(Boolean suppressCreditCard) {
        this.suppressCreditCard = suppressCreditCard;
    }

    /**
     * Gson reads and writes these constants by their names, such as CREDIT_CARD.
     */
    public enum Method {
        CREDIT_CARD,
        DEBIT_CARD,
        BOLETO,
        ONLINE_BANK_DEBIT
    }

    /**
     * Nested objects print through their own toString, and any field that is not set prints as
     * null.
     */
    @Override
    public String toString() {
        return "MoipFundingInstrument{"
            + "creditCard="
            + creditCard
            + ", method="
            + method
            + ", mposInfo="
            + mposInfo
            + ", suppressBoleto="
            + suppressBoleto
            + ", suppressCreditCard="
            + suppressCreditCard
            + '}';
    }
}
