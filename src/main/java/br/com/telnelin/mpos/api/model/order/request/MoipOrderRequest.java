/*
 * Builds the order body for the orders endpoint from an own id, items, customer and receivers.
 * Items and receivers start as empty lists and grow through addItem and addReceiver. A setter
 * replaces the whole list, so later adds go into the new one, and a null list makes them throw
 * NullPointerException.
 */
package br.com.telnelin.mpos.api.model.order.request;

import br.com.telnelin.mpos.api.model.order.MoipCustomer;
import br.com.telnelin.mpos.api.model.order.MoipItem;
import br.com.telnelin.mpos.api.model.order.MoipOrderAccount;
import br.com.telnelin.mpos.model.request.AmountType;
import br.com.telnelin.mpos.model.request.ReceiverRequest;
import br.com.telnelin.mpos.model.request.ReceiverTypeRequest;

import java.util.ArrayList;
import java.util.List;

public class MoipOrderRequest {
    private String ownId;
    private List<MoipItem> items = new ArrayList<>();
    private MoipCustomer customer;
    private List<MoipReceiverRequest> receivers = new ArrayList<>();

    public String getOwnId() {
        return ownId;
    }

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    public List<MoipItem> getItems() {
        return items;
    }

    public void setItems(List<MoipItem> items) {
        this.items = items;
    }

    /**
     * The parameters are reordered for MoipItem, whose constructor takes (product, price, detail,
     * quantity).
     */
    public void addItem(String product, Integer quantity, String detail, Integer price) {
        // For example, addItem("Shirt", 2, "blue", 1500) creates MoipItem("Shirt", 1500, "blue",
        // 2).
        items.add(new MoipItem(product, price, detail, quantity));
    }

    public MoipCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(MoipCustomer customer) {
        this.customer = customer;
    }

    public List<MoipReceiverRequest> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<MoipReceiverRequest> receivers) {
        this.receivers = receivers;
    }

    /**
     * Converts an app-level ReceiverRequest into the API shape. The request, its account and its
     * amount must be non-null, or a NullPointerException is thrown.
     */
    public void addReceiver(ReceiverRequest receiverRequest) {
        MoipReceiverRequest moipReceiverRequest = new MoipReceiverRequest();
        // Only the account id is carried over into the order account.
        moipReceiverRequest.setMoipAccount(new MoipOrderAccount(receiverRequest.getMoipAccount().getId()));
        moipReceiverRequest.setFeePayor(receiverRequest.getFeePayor());
        // Any type other than PRIMARY, null included, maps to SECONDARY.
        moipReceiverRequest.setType(
            receiverRequest.getType() == ReceiverTypeRequest.PRIMARY
                ? MoipReceiverTypeRequest.PRIMARY
                : MoipReceiverTypeRequest.SECONDARY);
        MoipReceiverAmountRequest moipReceiverAmount = new MoipReceiverAmountRequest();

        // Exactly one of fixed or percentual is set. Any type other than FIXED, null included, is
        // sent as a percentage, so a value of 30 becomes percentual 30 and fixed stays null.
        if(receiverRequest.getAmount().getType() == AmountType.FIXED){
            moipReceiverAmount.setFixed(receiverRequest.getAmount().getValue());
        }else{
            moipReceiverAmount.setPercentual(receiverRequest.getAmount().getValue());
        }
        moipReceiverRequest.setAmount(moipReceiverAmount);
        // Receivers keep the order in which they were added.
        this.receivers.add(moipReceiverRequest);
    }
}
