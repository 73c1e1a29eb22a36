/*
 * Receiver roles; addReceiver maps every non-PRIMARY type to SECONDARY.
 */
package br.com.telnelin.mpos.api.model.order.request;

public enum MoipReceiverTypeRequest {
    PRIMARY,
    SECONDARY
}
