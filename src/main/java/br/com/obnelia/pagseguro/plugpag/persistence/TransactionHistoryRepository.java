/*
 * Storage contract for transaction history: save one record, check for and list records, and purge
 * old ones.
 */
package br.com.obnelia.pagseguro.plugpag.persistence;

import java.util.List;

public interface TransactionHistoryRepository {
    boolean save(TransactionHistory transactionHistory);
    boolean hasTransactions();
    List<TransactionHistory> getTransactions();
    boolean deleteOlderTransactionsHistories();
}
