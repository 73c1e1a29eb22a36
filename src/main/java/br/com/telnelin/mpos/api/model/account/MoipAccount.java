package br.com.telnelin.mpos.api.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * Response body of the account request: the account's id and its soft descriptor.
 */
public class MoipAccount {

    @SerializedName("id")
    private String id;

    /**
     * Gson fills this from the JSON key softDescriptor. It stays null when the response omits that
     * key.
     */
    @SerializedName("softDescriptor")
    private String softDescriptor;

    public String getId() {
        return id;
    }

    public String getSoftDescriptor() {
        return softDescriptor;
    }
}
