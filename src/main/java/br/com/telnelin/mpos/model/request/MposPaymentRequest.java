/*
 * Collects one charge through chained setters, each storing one value and returning the same
 * request so calls can be strung together. Getters hand the values back unchanged to whoever sends
 * the charge. Items and receivers pile up in their lists in the order they were added.
 */
package br.com.telnelin.mpos.model.request;

import java.util.ArrayList;
import java.util.List;

/**
 * A charge: amount in cents, credit or debit (debit until creditCard is called), installments
 * (1 by default), the seller's own id, the customer, items and receivers.
 */
public class MposPaymentRequest {
	private Integer amount;
	/**
	 * Starts false, so a request is a debit charge until creditCard() is called; creditCard() and
	 * debitCard() only flip this flag, so whichever runs last decides.
	 */
	private boolean creditCard = false;
	private int installment = 1;
	private String ownId;
	private String customerId;
	private String email;
	private String name;
	/**
	 * Final and created here, so addItem never meets null. getItems returns this same list, so
	 * adding to what it returns also adds to the request.
	 */
	private final List<ItemRequest> items = new ArrayList<>();
	private final List<ReceiverRequest> receivers = new ArrayList<>();

	public MposPaymentRequest amount(Integer cents) {
		this.amount = cents;
		return this;
	}

	public MposPaymentRequest creditCard() {
		this.creditCard = true;
		return this;
	}

	public MposPaymentRequest debitCard() {
		this.creditCard = false;
		return this;
	}

	public MposPaymentRequest installment(int installment) {
		this.installment = installment;
		return this;
	}

	public MposPaymentRequest ownId(String ownId) {
		this.ownId = ownId;
		return this;
	}

	public MposPaymentRequest customerId(String customerId) {
		this.customerId = customerId;
		return this;
	}

	public MposPaymentRequest email(String email) {
		this.email = email;
		return this;
	}

	public MposPaymentRequest name(String name) {
		this.name = name;
		return this;
	}

	public MposPaymentRequest addItem(ItemRequest item) {
		items.add(item);
		return this;
	}

	public MposPaymentRequest addReceiver(ReceiverRequest receiver) {
		receivers.add(receiver);
		return this;
	}

	public Integer getAmount() {
		return amount;
	}

	public boolean isCreditCard() {
		return creditCard;
	}

	public int getInstallment() {
		return installment;
	}

	public String getOwnId() {
		return ownId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getEmail() {
		return email;
	}

	public String getName() {
		return name;
	}

	public List<ItemRequest> getItems() {
		return items;
	}

	public List<ReceiverRequest> getReceivers() {
		return receivers;
	}
}
