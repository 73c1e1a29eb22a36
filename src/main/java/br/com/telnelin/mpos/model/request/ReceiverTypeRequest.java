/*
 * Lists two receiver roles, primary and secondary, with no data attached.
 */
package br.com.telnelin.mpos.model.request;

public enum ReceiverTypeRequest {
	PRIMARY,
	SECONDARY
}
