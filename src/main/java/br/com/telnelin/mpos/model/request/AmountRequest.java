/*
 * Holds an amount as either a fixed or a percentual value, with the type set by whichever builder
 * method ran last.
 */
package br.com.telnelin.mpos.model.request;

public class AmountRequest {
	private Integer fixedValue;
	private Integer percentualValue;
	private AmountType type;

	public AmountRequest fixed(Integer value) {
		fixedValue = value;
		this.type = AmountType.FIXED;
		return this;
	}

	public AmountRequest percentual(Integer value) {
		percentualValue = value;
		this.type = AmountType.PERCENTUAL;
		return this;
	}

	public AmountType getType() {
		return type;
	}

	public Integer getValue() {
		// Before any builder call, type is null, so this returns percentualValue, which is also
		// null.
		return type == AmountType.FIXED ? fixedValue : percentualValue;
	}
}
