/*
 * Builder-style holder of one charge item: each setter stores its value and returns this, so calls
 * chain, e.g. new ItemRequest().quantity(2).price(1050). The getters read the values back.
 */
package br.com.telnelin.mpos.model.request;

/**
 * One item of a charge; price is the unit price in cents.
 */
public class ItemRequest {
	private String product;
	/**
	 * Boxed Integers, so an unset quantity or price stays null instead of becoming 0.
	 */
	private Integer quantity;
	private String detail;
	private Integer price;

	public ItemRequest product(String product) {
		this.product = product;
		return this;
	}

	public ItemRequest quantity(Integer quantity) {
		this.quantity = quantity;
		return this;
	}

	public ItemRequest detail(String detail) {
		this.detail = detail;
		return this;
	}

	public ItemRequest price(Integer price) {
		this.price = price;
		return this;
	}

	public String getProduct() {
		return product;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public String getDetail() {
		return detail;
	}

	public Integer getPrice() {
		return price;
	}
}
