/*
 * Gson model of a response whose only field is a token string.
 */
package br.com.telnelin.mpos.api.model;

import com.google.gson.annotations.SerializedName;

public class MoipPPToken {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

}
