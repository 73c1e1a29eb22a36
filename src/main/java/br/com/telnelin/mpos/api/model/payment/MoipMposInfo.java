/*
 * Pinpad data sent under the mpos key of a funding instrument: the pinpad id and the transaction
 * code, both plain strings that Gson maps by the names in SerializedName.
 */
package br.com.telnelin.mpos.api.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoipMposInfo {

    @SerializedName("pinpadId")
    @Expose
    private String pinpadId;

    @SerializedName("transactionCode")
    @Expose
    private String transactionCode;

    public String getPinpadId() {
        return pinpadId;
    }

    public void setPinpadId(String pinpadId) {
        this.pinpadId = pinpadId;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    /**
     * Both values appear in single quotes, so a field that is not set prints as 'null'.
     */
    @Override
    public String toString() {
        return "MoipMposInfo{" +
            "pinpadId='" + pinpadId + '\'' +
            ", transactionCode='" + transactionCode + '\'' +
            '}';
    }
}
