/*
 * Device part of the payment request body. The setters fill the nested geolocation and the user
 * agent, which Gson writes under their SerializedName keys; toString nests MoipGeolocation's own
 * text.
 */
package br.com.telnelin.mpos.api.model.payment;

import com.google.gson.annotations.SerializedName;

/**
 * The phone that took the payment: its location and user agent.
 */
public class MoipDevice {

    @SerializedName("geolocation")
    private MoipGeolocation geolocation;

    @SerializedName("userAgent")
    private String userAgent;

    public void setGeolocation(MoipGeolocation geolocation) {
        this.geolocation = geolocation;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String toString() {
        return "MoipDevice{geolocation=" + geolocation + ", userAgent='" + userAgent + "'}";
    }
}
