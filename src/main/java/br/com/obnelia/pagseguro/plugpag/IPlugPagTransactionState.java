package br.com.obnelia.pagseguro.plugpag;

/**
 * Define a interface que deve ser implementada pela aplicação
 * para receber o estado da transação
 */
public interface IPlugPagTransactionState {

    /**
     * Apply or not a abort in transaction
     *
     * @return Enum of abort states
     */
    public int checkAbort();

    /**
     * Apply or not a delay in transaction
     *
     * @return Enum of delay states
     */
    public int checkDelay();

    /**
     * Apply or not a void in transaction
     *
     * @return Enum of void states
     */
    public int isVoidTransaction();
}
