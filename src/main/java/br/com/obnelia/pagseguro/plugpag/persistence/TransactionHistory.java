/*
 * A plain mutable record mirroring one row of the transaction_history table that
 * TransactionHistoryDao writes and reads, one field per column. Most fields are text. The int
 * fields always hold a value, 0 by default. Installments, originalAmount and dateTransaction are
 * object types, so a null there becomes a NULL column and comes back as null.
 */
package br.com.obnelia.pagseguro.plugpag.persistence;

import java.util.Date;

/**
 * One stored row of the transaction history, filled and read by TransactionHistoryMapper.
 */
public class TransactionHistory {

    /**
     * Filled only when a row is read back, from the AUTOINCREMENT key; saveTransaction neither
     * writes it nor sets it on the object, so a record not yet read keeps 0.
     */
    private long id;
    /**
     * Stored as an INTEGER column; like networkPreference and paymentType it is a primitive, so an
     * unset record is saved as 0 rather than NULL.
     */
    private int result;
    private String message;
    private String errorCode;
    private String transactionCode;
    private String date;
    private String time;
    private String hostNsu;
    private String cardBrand;
    private String bin;
    private String holder;
    private String userReference;
    private String terminalSerialNumber;
    private String transactionId;
    /**
     * Kept as text, as is preAutoOriginalAmount, while originalAmount is an Integer; no conversion
     * between them is made here.
     */
    private String amount;
    private String availableBalance;
    private String cardApplication;
    private String label;
    private String holderName;
    private String extendedHolderName;
    private int networkPreference;
    private String readerModel;
    private String nsu;
    private String autoCode;
    /**
     * One character, saved as a one-letter TEXT value and read back with charAt(0); a null stays
     * NULL in the table.
     */
    private Character installments;
    /**
     * Null means no value and is kept apart from 0 when read back, since the Dao checks for NULL
     * first.
     */
    private Integer originalAmount;
    /**
     * Saved as milliseconds in an INTEGER column; deleteTransactions compares this value to its
     * age limit, so a null date keeps the row out of any deletion.
     */
    private Date dateTransaction;
    private String appIdentification;
    private String typeTransaction;
    private String buyerName;
    private int paymentType;
    private String cardHash;
    private String preAutoDueDate;
    private String preAutoOriginalAmount;

    public long getId() {
        return id;
    }

    /**
     * The Dao calls this only with the row's key when reading; changing it on a record and saving
     * again still inserts a new row with a fresh key.
     */
    public void setId(long id) {
        this.id = id;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHostNsu() {
        return hostNsu;
    }

    public void setHostNsu(String hostNsu) {
        this.hostNsu = hostNsu;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public String getHolder() {
        return holder;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public String getUserReference() {
        return userReference;
    }

    public void setUserReference(String userReference) {
        this.userReference = userReference;
    }

    public String getTerminalSerialNumber() {
        return terminalSerialNumber;
    }

    public void setTerminalSerialNumber(String terminalSerialNumber) {
        this.terminalSerialNumber = terminalSerialNumber;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getCardApplication() {
        return cardApplication;
    }

    public void setCardApplication(String cardApplication) {
        this.cardApplication = cardApplication;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getExtendedHolderName() {
        return extendedHolderName;
    }

    public void setExtendedHolderName(String extendedHolderName) {
        this.extendedHolderName = extendedHolderName;
    }

    public int getNetworkPreference() {
        return networkPreference;
    }

    public void setNetworkPreference(int networkPreference) {
        this.networkPreference = networkPreference;
    }

    public String getReaderModel() {
        return readerModel;
    }

    public void setReaderModel(String readerModel) {
        this.readerModel = readerModel;
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public String getAutoCode() {
        return autoCode;
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    public Character getInstallments() {
        return installments;
    }

    public void setInstallments(Character installments) {
        this.installments = installments;
    }

    /**
     * Returns null, not 0, when the row had no original amount.
     */
    public Integer getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(Integer originalAmount) {
        this.originalAmount = originalAmount;
    }

    public Date getDateTransaction() {
        return dateTransaction;
    }

    /**
     * No copy is made; the record keeps the caller's Date instance, so changing that Date
     * afterward changes what is saved.
     */
    public void setDateTransaction(Date dateTransaction) {
        this.dateTransaction = dateTransaction;
    }

    public String getAppIdentification() {
        return appIdentification;
    }

    public void setAppIdentification(String appIdentification) {
        this.appIdentification = appIdentification;
    }

    public String getTypeTransaction() {
        return typeTransaction;
    }

    public void setTypeTransaction(String typeTransaction) {
        this.typeTransaction = typeTransaction;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getCardHash() {
        return cardHash;
    }

    public void setCardHash(String cardHash) {
        this.cardHash = cardHash;
    }

    public String getPreAutoDueDate() {
        return preAutoDueDate;
    }

    public void setPreAutoDueDate(String preAutoDueDate) {
        this.preAutoDueDate = preAutoDueDate;
    }

    public String getPreAutoOriginalAmount() {
        return preAutoOriginalAmount;
    }

    public void setPreAutoOriginalAmount(String preAutoOriginalAmount) {
        this.preAutoOriginalAmount = preAutoOriginalAmount;
    }

    @Override
    public String toString() {
        // Prints the identifying fields plus amount, installments, brand and message, with date
        // and time joined by one space; holder, bin and card hash are left out.
        return "TransactionHistory{id=" + id + ", transactionCode=" + transactionCode
                + ", transactionId=" + transactionId + ", date=" + date + " " + time + ", amount=" + amount
                + ", installments=" + installments + ", cardBrand=" + cardBrand + ", message=" + message + "}";
    }
}
