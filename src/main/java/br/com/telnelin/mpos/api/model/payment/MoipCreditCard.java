package br.com.telnelin.mpos.api.model.payment;

/**
 * Card data of a funding instrument. A pinpad payment sends none (the card stays on the pinpad),
 * so no field is set here.
 */
public class MoipCreditCard {
}
