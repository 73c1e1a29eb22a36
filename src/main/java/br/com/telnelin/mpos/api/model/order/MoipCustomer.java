/*
 * Buyer data for the order body. The setters fill the three fields, which Gson writes under their
 * SerializedName keys, and toString prints all three.
 */
package br.com.telnelin.mpos.api.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * The buyer of an order, as sent to the API.
 */
public class MoipCustomer {

    @SerializedName("ownId")
    private String ownId;

    @SerializedName("fullname")
    private String fullname;

    @SerializedName("email")
    private String email;

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        // Unset fields print as 'null' inside the quotes, through string concatenation.
        return "MoipCustomer{ownId='" + ownId + "', fullname='" + fullname + "', email='" + email + "'}";
    }
}
