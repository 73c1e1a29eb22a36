package br.com.obnelia.pagseguro.plugpagservice.wrapper

/**
 * The recharge result is nullable, so callers must handle a null return.
 */
internal interface IRechargeServicePlugPagWrapper {

    /**
     * Método para efetuar recarga de celular PRÉ-PAGO
     * @param mobileData - plugPagMobileData Objeto com os dados da venda
     * @return PlugPagMobTransactionResult com o resultado do pagamento.
     */
    fun doPrepaidMobileRecharge(mobileData: PlugPagMobileData): PlugPagMobTransactionResult?

}
