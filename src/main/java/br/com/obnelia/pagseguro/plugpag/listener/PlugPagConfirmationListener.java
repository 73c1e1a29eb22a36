/*
 * Delivers a transaction result with a callback through which the listener answers confirm(true)
 * or confirm(false), and delivers failures separately as PlugPagException.
 */
package br.com.obnelia.pagseguro.plugpag.listener;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException;

public interface PlugPagConfirmationListener {
    void onTransactionConfirm(PlugPagTransactionResult plugPagTransactionResult, PlugPagConfirmationCallback callback);

    void onError(PlugPagException e);

    interface PlugPagConfirmationCallback {
        void confirm(boolean toConfirm);
    }
}
