/*
 * Shared constants for the transaction history store: retention days, database file name and
 * transaction type labels.
 */
package br.com.obnelia.pagseguro.plugpag.persistence;

public class TransactionHistoryConstant {
    /**
     * The repository passes this day count to the DAO when purging old records.
     */
    public static final int TRANSACTION_HISTORY_QTY_DAYS = 3;

    public static final String TRANSACTION_HISTORY_DB = "transaction_history.db";

    public static final String TRANSACTION_VENDA = "VENDA";
    public static final String TRANSACTION_ESTORNO = "ESTORNO";
    public static final String SEPARATOR = " - ";
}
