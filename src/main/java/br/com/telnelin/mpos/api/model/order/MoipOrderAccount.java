package br.com.telnelin.mpos.api.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * The account of an order receiver, sent by id only.
 */
public class MoipOrderAccount {

    @SerializedName("id")
    private final String id;

    /**
     * Serialized as {"id": ...}. The default Gson drops the key when id is null.
     */
    public MoipOrderAccount(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "MoipOrderAccount{id='" + id + "'}";
    }
}
