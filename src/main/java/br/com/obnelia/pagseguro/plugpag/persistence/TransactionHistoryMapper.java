/*
 * Converts between the terminal's transaction result, the stored history record and the public
 * history object. toTransactionHistory copies an approved result into a record before it is saved,
 * turning null text fields into empty strings. toPlugPagTransactionHistoryList turns stored
 * records back into history objects for callers. The two directions are not mirror images: the
 * result code and the parsed transaction date are written on the way in but not passed on the way
 * out.
 */
package br.com.obnelia.pagseguro.plugpag.persistence;

import android.support.annotation.NonNull;

import br.com.obnelia.pagseguro.plugpag.PlugPagTransactionHistory;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult;
import br.com.obnelia.pagseguro.plugpag.util.DateUtil;
import br.com.obnelia.pagseguro.plugpag.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TransactionHistoryMapper {
    /**
     * Copies field by field into a new record, and a null argument throws NullPointerException at
     * the first getter. The numeric result code is kept as returned. Most text fields go through
     * replaceNullByEmptyString, so a missing value is saved as an empty string instead of null;
     * for example, a result with no card brand yields a cardBrand of "".
     */
    public static TransactionHistory toTransactionHistory(PlugPagTransactionResult plugPagTransactionResult) {

        TransactionHistory transactionHistory = new TransactionHistory();

        transactionHistory.setResult(plugPagTransactionResult.getResult());
        transactionHistory.setMessage(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getMessage()));
        transactionHistory.setErrorCode(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getErrorCode()));
        transactionHistory.setTransactionCode(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getTransactionCode()));
        // The date is stored twice: here as null-replaced text, and again below as a parsed value.
        transactionHistory.setDate(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getDate()));
        transactionHistory.setTime(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getTime()));
        transactionHistory.setHostNsu(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getHostNsu()));
        transactionHistory.setCardBrand(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getCardBrand()));
        transactionHistory.setBin(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getBin()));
        transactionHistory.setHolder(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getHolder()));
        transactionHistory.setUserReference(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getUserReference()));
        transactionHistory.setTerminalSerialNumber(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getTerminalSerialNumber()));
        transactionHistory.setTransactionId(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getTransactionId()));
        transactionHistory.setAmount(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getAmount()));
        transactionHistory.setAvailableBalance(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getAvailableBalance()));
        transactionHistory.setCardApplication(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getCardApplication()));
        transactionHistory.setLabel(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getLabel()));
        transactionHistory.setHolderName(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getHolderName()));
        transactionHistory.setExtendedHolderName(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getExtendedHolderName()));
        // Network preference, installments, original amount and the fields from the parsed date on
        // are copied as they are, so nulls pass through unchanged.
        transactionHistory.setNetworkPreference(plugPagTransactionResult.getNetworkPreference());
        transactionHistory.setReaderModel(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getReaderModel()));
        transactionHistory.setNsu(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getNsu()));
        transactionHistory.setAutoCode(StringUtil.replaceNullByEmptyString(plugPagTransactionResult.getAutoCode()));
        transactionHistory.setInstallments(plugPagTransactionResult.getInstallments());
        transactionHistory.setOriginalAmount(plugPagTransactionResult.getOriginalAmount());
        // Parses the raw getDate value, not the null-replaced one, so a missing date reaches
        // DateUtil.getDate as null.
        transactionHistory.setDateTransaction(DateUtil.getDate(plugPagTransactionResult.getDate()));
        transactionHistory.setAppIdentification(plugPagTransactionResult.getAppIdentification());
        // The transaction type comes from the result itself, not from whether the caller was
        // making a payment.
        transactionHistory.setTypeTransaction(plugPagTransactionResult.getTypeTransaction());
        transactionHistory.setBuyerName(plugPagTransactionResult.getBuyerName());
        transactionHistory.setPaymentType(plugPagTransactionResult.getPaymentType());
        transactionHistory.setCardHash(plugPagTransactionResult.getCardHash());
        transactionHistory.setPreAutoDueDate(plugPagTransactionResult.getPreAutoDueDate());
        transactionHistory.setPreAutoOriginalAmount(plugPagTransactionResult.getPreAutoOriginalAmount());

        return transactionHistory;
    }

    /**
     * Builds one history object per record, in the same order, and an empty list yields an empty
     * list. The NonNull annotation is not checked here, so a null list throws NullPointerException
     * when iterated.
     */
    public static List<PlugPagTransactionHistory> toPlugPagTransactionHistoryList(@NonNull List<TransactionHistory> transactionsHistory) {
        List<PlugPagTransactionHistory> plugPagTransactionHistories = new ArrayList<>();

        for (TransactionHistory transactionHistory : transactionsHistory) {
            // Arguments are positional and must follow the constructor's parameter order, which
            // differs from the setter order above: transactionId follows transactionCode, and
            // paymentType precedes buyerName. Swapping two values of the same type would still
            // compile. Neither result nor dateTransaction is passed.
            plugPagTransactionHistories.add(new PlugPagTransactionHistory(transactionHistory.getMessage(),
                    transactionHistory.getErrorCode(), transactionHistory.getTransactionCode(),
                    transactionHistory.getTransactionId(), transactionHistory.getDate(), transactionHistory.getTime(),
                    transactionHistory.getHostNsu(), transactionHistory.getCardBrand(),
                    transactionHistory.getBin(), transactionHistory.getHolder(), transactionHistory.getUserReference(),
                    transactionHistory.getTerminalSerialNumber(), transactionHistory.getAmount(), transactionHistory.getAvailableBalance(),
                    transactionHistory.getCardApplication(), transactionHistory.getLabel(), transactionHistory.getHolderName(),
                    transactionHistory.getExtendedHolderName(), transactionHistory.getNetworkPreference(),
                    transactionHistory.getReaderModel(), transactionHistory.getNsu(), transactionHistory.getAutoCode(),
                    transactionHistory.getInstallments(), transactionHistory.getOriginalAmount(), transactionHistory.getAppIdentification(),
                    transactionHistory.getTypeTransaction(), transactionHistory.getPaymentType(), transactionHistory.getBuyerName(),
                    transactionHistory.getCardHash(), transactionHistory.getPreAutoDueDate(),
                    transactionHistory.getPreAutoOriginalAmount()));
        }

        return plugPagTransactionHistories;
    }
}
