/*
 * Lists the progress steps of a card payment, from finding the reader and location through order
 * and payment creation, card and PIN entry, to completion or reversal; each constant carries a
 * fixed Portuguese message for the user, read with getMessage.
 */
package br.com.telnelin.mpos;

public enum  MposAction {
    GETTING_PINPAD_CONNECTION("Buscando conexão com a maquininha"),
    PINPAD_FOUND("Maquininha encontrada."),
    GETTING_USER_LOCATION("Buscando geolocalização"),
    LOCATION_RETURNED("Geolocalização obtida com sucesso"),
    CREATING_ORDER("Criando pedido."),
    ORDER_CREATED("Pedido criado"),
    CREATING_PAYMENT("Criando pagamento"),
    PAYMENT_CREATED("Pagamento criado"),
    WAITING_CARD("Insira o cartão"),
    INSERTED_CARD("Cartão inserido"),
    REMOVED_CARD("Cartão removido"),
    WAITING_PASSWORD("Insira a senha do cartão"),
    PASSWORD_VALID("Senha válida"),
    PROCESSING( "Processando"),
    WAITING_CARD_REMOVAL("Remova o cartão"),
    SEARCHING_PINPAD("Procurando a maquininha"),
    PINPAD_CONNECTED("Maquininha conectada"),
    REVERSING_TRANSACTION_WITH_ERROR("Erro. Pagamento revertido."),
    COMPLETED_SALE("Venda finalizada");

    /**
     * Set once by the constructor and never changed.
     */
    private final String message;

    public String getMessage() {
        return message;
    }

    MposAction(String message) {
        this.message = message;
    }
}
