/*
 * Records approved transactions into the local history, reads them back for callers and purges old
 * entries. saveTransactionHistory maps an approved result and saves it through a repository built
 * from the stored context. It then runs a purge guarded by a date kept in shared preferences,
 * while deleteTransactions purges on demand. All repository and preference access uses the context
 * captured by the first getInstance call, so getInstance must run before anything else.
 */
package br.com.obnelia.pagseguro.plugpag.persistence;

import static br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag.ERROR_CODE_OK;
import static br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag.RET_OK;

import android.content.Context;
import android.support.annotation.NonNull;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification;
import br.com.obnelia.pagseguro.plugpag.PlugPagTransactionHistory;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult;
import br.com.obnelia.pagseguro.plugpag.persistence.factories.TransactionRepositoryFactory;
import br.com.obnelia.pagseguro.plugpag.util.DateUtil;
import br.com.obnelia.pagseguro.plugpag.util.PreferenceUtil;
import br.com.obnelia.pagseguro.util.LogFunctions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransactionHistoryService {
    private static TransactionHistoryService transactionHistoryService;
    private static Context mContext;

    /**
     * Lazily creates the single instance. The context is stored only on that first call, and
     * contexts passed later are ignored.
     */
    public static TransactionHistoryService getInstance(Context context) {
        if (transactionHistoryService == null) {
            transactionHistoryService = new TransactionHistoryService();
            mContext = context;
        }
        return transactionHistoryService;
    }

    public List<PlugPagTransactionHistory> getTransactions() {
        List<TransactionHistory> transactionHistories = getTransactionHistoryRepository().getTransactions();
        // Guards against a null list from the repository by returning an empty list instead.
        if (transactionHistories == null) {
            return new ArrayList<>();
        }

        return TransactionHistoryMapper.toPlugPagTransactionHistoryList(transactionHistories);
    }

    public void saveTransactionHistory(@NonNull PlugPagTransactionResult plugPagTransactionResult,
                                       PlugPagAppIdentification appIdentification, boolean isDoPayment) {

        // Only a result with RET_OK and ERROR_CODE_OK is stored; anything else, including null, is
        // dropped without logging.
        if (plugPagTransactionResult != null && plugPagTransactionResult.getResult() == RET_OK
                && ERROR_CODE_OK.equals(plugPagTransactionResult.getErrorCode())) {

            TransactionHistory transactionHistory = TransactionHistoryMapper.toTransactionHistory(plugPagTransactionResult);

            if (!getTransactionHistoryRepository().save(transactionHistory)) {
               LogFunctions.logError("Erro no momento de salvar o Transaction History");
            }

            // The purge check runs after every approved result, whether or not the save succeeded.
            this.deleteTransactionsHistoryInternal();
        }
    }

    public boolean deleteTransactions() {
        // Deletes right away, without the stored-date check used after saving.
        return getTransactionHistoryRepository().deleteOlderTransactionsHistories();
    }

    private String getTypeTransaction(boolean isDoPayment) {
        return isDoPayment ? TransactionHistoryConstant.TRANSACTION_VENDA : TransactionHistoryConstant.TRANSACTION_ESTORNO;
    }

    /**
     * A repository is requested from the factory on every call, using the static context.
     */
    private TransactionHistoryRepository getTransactionHistoryRepository() {
        return TransactionRepositoryFactory.provideTransactionRepository(mContext);
    }

    private void deleteTransactionsHistoryInternal() {
        if (!this.shouldDeleteOlderTransactions()) {
            return;
        }

        if (getTransactionHistoryRepository().deleteOlderTransactionsHistories()) {
            LogFunctions.log("Execução do delete transactions History com sucesso.!");
        }
    }

    // Deletion runs when the current time is past midnight of the last stored run date; the stored date is refreshed on every call.
    private boolean shouldDeleteOlderTransactions() {
        String dateExecuteDelete = PreferenceUtil.getString(mContext, "PP_TRANSACTION_HISTORY_EXECUTE_DELETE_DATE");
        boolean executeDeleteOperation = false;

        if (dateExecuteDelete != null) {
            // Parses the stored text back to a Date. The test is strictly after, so an equal
            // instant does not delete.
            Date dateSavedDelete = DateUtil.getDate(dateExecuteDelete);
            executeDeleteOperation = (new Date().after(dateSavedDelete));
        }

        // The stored date is rewritten before the decision is returned. It reads back as midnight,
        // so every call after the very first deletes; the first, with no stored date, never does.
        this.saveDeleteDatePreference();

        return executeDeleteOperation;
    }

    private void saveDeleteDatePreference() {
        // Stores today's date as text from DateUtil.currentDateString, the value later parsed by
        // DateUtil.getDate.
        PreferenceUtil.setString(mContext, "PP_TRANSACTION_HISTORY_EXECUTE_DELETE_DATE", DateUtil.currentDateString());
    }
}
