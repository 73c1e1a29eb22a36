/*
 * Holds a receiver's share as either a fixed amount or a percentage. Both start null, and
 * addReceiver sets only one of them.
 */
package br.com.telnelin.mpos.api.model.order.request;

public class MoipReceiverAmountRequest {

    private Integer fixed = null;
    private Integer percentual = null;

    public void setFixed(Integer fixed) {
        this.fixed = fixed;
    }

    public void setPercentual(Integer percentual) {
        this.percentual = percentual;
    }

    public Integer getFixed() {
        return fixed;
    }

    public Integer getPercentual() {
        return percentual;
    }
}
