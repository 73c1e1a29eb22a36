/*
 * Repository that delegates each operation to the DAO given in the constructor and logs the
 * outcome. Success is read from the DAO's counts: a positive row count means saved or deleted, and
 * a positive total means records exist.
 */
package br.com.obnelia.pagseguro.plugpag.persistence;

import br.com.obnelia.pagseguro.util.LogFunctions;

import java.util.ArrayList;
import java.util.List;

public class TransactionHistoryRepositoryImpl implements TransactionHistoryRepository {
    private TransactionHistoryDao transactionHistoryDao;

    public TransactionHistoryRepositoryImpl(TransactionHistoryDao transactionHistoryDao) {
        this.transactionHistoryDao = transactionHistoryDao;
    }

    @Override
    public boolean save(TransactionHistory transactionHistory) {
        boolean isSuccessSaved = false;

        if (transactionHistory != null) {
            // A null record is never passed to the DAO and reports false.
            isSuccessSaved = transactionHistoryDao.saveTransaction(transactionHistory) > 0;
        }

        if (isSuccessSaved) {
            LogFunctions.log("Foi salvo com sucesso o transaction History");
            LogFunctions.log(transactionHistory.toString());
        } else {
            LogFunctions.log("Não foi possível salvar o transaction History");
        }

        return isSuccessSaved;
    }

    @Override
    public boolean hasTransactions() {
        return transactionHistoryDao.transactionCount() > 0;
    }

    @Override
    public List<TransactionHistory> getTransactions() {
        List<TransactionHistory> list = transactionHistoryDao.getTransactions();

        // Every record is logged before the count is checked, so a null list from the DAO would
        // throw here.
        for (TransactionHistory transaction : list) {
            LogFunctions.log(transaction.toString());
        }

        // The count is queried separately; if it reports zero, a new empty list is returned in
        // place of what the DAO gave.
        return transactionHistoryDao.transactionCount() > 0 ? list : new ArrayList<TransactionHistory>();
    }

    @Override
    public boolean deleteOlderTransactionsHistories() {
        // When no row is older than the retention days, the count is 0 and this returns false, the
        // same as a failure.
        boolean isSuccessDelete = transactionHistoryDao.deleteTransactions(TransactionHistoryConstant.TRANSACTION_HISTORY_QTY_DAYS) > 0;

        if (isSuccessDelete) {
            LogFunctions.log("Foi executado com sucesso o deletar transaction History");
        } else {
            LogFunctions.log("Não foi possível deletar os transaction History");
        }

        return isSuccessDelete;
    }
}
