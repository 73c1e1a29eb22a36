/*
 * Gson fills this class from the order-creation answer. getTotal flattens the nested amount
 * object, and toString prints the main fields together with the items.
 */
package br.com.telnelin.mpos.api.model.order.response;

import br.com.telnelin.mpos.api.model.order.MoipItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The order the API created: its id, status and total amount in cents.
 */
public class MoipOrderResponse {

    @SerializedName("id")
    private String id;

    @SerializedName("ownId")
    private String ownId;

    @SerializedName("status")
    private String status;

    @SerializedName("amount")
    private Amount amount;

    @SerializedName("items")
    private List<MoipItem> items;

    public String getId() {
        return id;
    }

    public Integer getTotal() {
        // No amount object, or an amount without total, gives null instead of a
        // NullPointerException.
        return amount == null ? null : amount.total;
    }

    @Override
    public String toString() {
        return "MoipOrderResponse{id='" + id + "', ownId='" + ownId + "', status='" + status
                + "', total=" + getTotal() + ", items=" + items + '}';
    }

    /**
     * Mirrors the JSON amount object; only its total key is mapped, and Gson skips any other keys.
     */
    static class Amount {
        @SerializedName("total")
        Integer total;
    }
}
