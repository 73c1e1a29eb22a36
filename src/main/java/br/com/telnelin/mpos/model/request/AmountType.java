/*
 * Names the two ways an AmountRequest value is read: fixed or percentual.
 */
package br.com.telnelin.mpos.model.request;

public enum AmountType {
	FIXED, PERCENTUAL
}
