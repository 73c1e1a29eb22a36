/*
 * Describes one receiver of a split charge through chained setters that store a value and return
 * the same object, with plain getters to read it back.
 */
package br.com.telnelin.mpos.model.request;

/**
 * One receiver of a split charge: its account, role, share and whether it pays the fees.
 */
public class ReceiverRequest {
	private MoipAccountRequest moipAccount;
	private ReceiverTypeRequest type;
	private AmountRequest amount;
	/**
	 * Boxed, so null means the fee payer was never set, which is not the same as false.
	 */
	private Boolean feePayor;

	public ReceiverRequest moipAccount(MoipAccountRequest moipAccount) {
		this.moipAccount = moipAccount;
		return this;
	}

	public ReceiverRequest type(ReceiverTypeRequest type) {
		this.type = type;
		return this;
	}

	public ReceiverRequest amount(AmountRequest amount) {
		this.amount = amount;
		return this;
	}

	public ReceiverRequest feePayor(Boolean feePayor) {
		this.feePayor = feePayor;
		return this;
	}

	public MoipAccountRequest getMoipAccount() {
		return moipAccount;
	}

	public ReceiverTypeRequest getType() {
		return type;
	}

	public AmountRequest getAmount() {
		return amount;
	}

	public Boolean getFeePayor() {
		return feePayor;
	}
}
