/*
 * Immutable order line for the order body: the constructor fixes all four fields, which Gson
 * writes under their SerializedName keys. MoipOrderResponse reads its items list into this class.
 */
package br.com.telnelin.mpos.api.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * One order item; price is the unit price in cents.
 */
public class MoipItem {

    @SerializedName("product")
    private final String product;

    @SerializedName("price")
    private final Integer price;

    @SerializedName("detail")
    private final String detail;

    @SerializedName("quantity")
    private final Integer quantity;

    public MoipItem(String product, Integer price, String detail, Integer quantity) {
        this.product = product;
        this.price = price;
        this.detail = detail;
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        // Unset text fields print as 'null' in quotes, while the Integer fields print as a bare
        // null.
        return "MoipItem{product='" + product + "', price=" + price + ", detail='" + detail
                + "', quantity=" + quantity + '}';
    }
}
