/*
 * Builds a transaction history repository: each call wraps a new TransactionHistoryDao, made from
 * the given context, in a new TransactionHistoryRepositoryImpl, so calls share no instance.
 */
package br.com.obnelia.pagseguro.plugpag.persistence.factories;

import android.content.Context;

import br.com.obnelia.pagseguro.plugpag.persistence.TransactionHistoryDao;
import br.com.obnelia.pagseguro.plugpag.persistence.TransactionHistoryRepository;
import br.com.obnelia.pagseguro.plugpag.persistence.TransactionHistoryRepositoryImpl;

public class TransactionRepositoryFactory {

    public static TransactionHistoryRepository provideTransactionRepository(Context context) {
        return new TransactionHistoryRepositoryImpl(new TransactionHistoryDao(context));
    }
}
