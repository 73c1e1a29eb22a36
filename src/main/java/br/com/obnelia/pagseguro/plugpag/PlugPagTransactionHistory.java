/*
 * Holds one serializable transaction history record. The constructor copies its 31 arguments into
 * private fields, and each public getter returns one of those fields unchanged. The shown code has
 * no setters, so callers can only read values after construction. String fields may be null, and
 * the getters pass null straight through, so callers must check before dereferencing.
 */
package br.com.obnelia.pagseguro.plugpag;

import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * Every field is written by default Java serialization, since none is transient. No
 * serialVersionUID is declared, so the JVM computes one from the class's members, and adding or
 * removing members changes that value. Older serialized copies then fail to deserialize.
 */
public final class PlugPagTransactionHistory implements Serializable {

    /**
     * The constructor assigns every other field. mResult keeps this initial 0, and that 0 is what
     * getResult returns for objects built through that constructor.
     */
    private          int    mResult                     = 0;
    private          String mMessage                    = null;
    private          String mErrorCode                  = null;
    private          String mTransactionCode            = null;
    /**
     * Date and time are stored as separate, unparsed Strings, and no format is checked or imposed.
     */
    private          String mDate                       = null;
    private          String mTime                       = null;
    private          String mHostNsu                    = null;
    private          String mCardBrand                  = null;
    private          String mBin                        = null;
    private          String mHolder                     = null;
    private          String mUserReference              = null;
    private          String mTerminalSerialNumber       = null;
    private          String mTransactionId              = null;
    private          String mAmount                     = null;
    private          String mAvailableBalance           = null;
    private          String mCardApplication            = null;
    private          String mLabel                      = null;
    private          String mHolderName                 = null;
    private          String mExtendedHolderName         = null;
    private          int    mNetworkPreference          = 0;
    private          String mReaderModel                = null;
    private          String mNsu                        = null;
    private          String mAutoCode                   = null;
    /**
     * Installments are held as a single char. The default '0' is the digit character, which is 48
     * as an int, not the number zero.
     */
    private          char   mInstallments               = '0';
    /**
     * mOriginalAmount is an int, while mAmount and mPreAutoOriginalAmount are Strings, so
     * comparing them requires converting one side first.
     */
    private          int    mOriginalAmount             = 0;
    private          String mAppIdentification          = null;
    private          String mTypeTransaction            = null;
    private          int    mPaymentType                = 0;
    private          String mBuyerName                  = null;
    private          String mCardHash                   = null;
    private          String mPreAutoDueDate             = null;
    private          String mPreAutoOriginalAmount      = null;

    /**
     * Assignments follow the parameter order, which differs from the field declaration order. For
     * example, transactionId is the fourth parameter but is declared after mTerminalSerialNumber.
     * Positional callers must therefore follow this list. Many adjacent String parameters share a
     * type, so swapped arguments still compile and silently land in the wrong fields.
     */
    public PlugPagTransactionHistory(@Nullable String message,
                                     @Nullable String errorCode,
                                     @Nullable String transactionCode,
                                     @Nullable String transactionId,
                                     @Nullable String date,
                                     @Nullable String time,
                                     @Nullable String hostNsu,
                                     @Nullable String cardBrand,
                                     @Nullable String bin,
                                     @Nullable String holder,
                                     @Nullable String userReference,
                                     @Nullable String terminalSerialNumber,
                                     @Nullable String amount,
                                     @Nullable String availableBalance,
                                     @Nullable String cardApplication,
                                     @Nullable String label,
                                     @Nullable String holderName,
                                     @Nullable String extendedHolderName,
                                     int networkPreference,
                                     @Nullable String readerModel,
                                     @Nullable String nsu,
                                     @Nullable String autoCode,
                                     @Nullable char installments,
                                     @Nullable int originalAmount,
                                     @Nullable String appIdentification,
                                     @Nullable String typeTransaction,
                                     int paymentType,
                                     @Nullable String buyerName,
                                     @Nullable String cardHash,
                                     @Nullable String preAutoDueDate,
                                     @Nullable String preAutoOriginalAmount) {
								     
        // Nothing is validated: null and empty strings are stored as given and come back unchanged
        // from the matching getters.
        this.mMessage = message;
        this.mErrorCode = errorCode;
        this.mTransactionCode = transactionCode;
        this.mTransactionId = transactionId;
        this.mDate = date;
        this.mTime = time;
        this.mHostNsu = hostNsu;
        this.mCardBrand = cardBrand;
        this.mBin = bin;
        this.mHolder = holder;
        this.mUserReference = userReference;
        this.mTerminalSerialNumber = terminalSerialNumber;
        this.mAmount = amount;
        this.mAvailableBalance = availableBalance;
        this.mCardApplication = cardApplication;
        this.mLabel = label;
        this.mHolderName = holderName;
        this.mExtendedHolderName = extendedHolderName;
        this.mNetworkPreference = networkPreference;
        this.mReaderModel = readerModel;
        this.mNsu = nsu;
        this.mAutoCode = autoCode;
        this.mInstallments = installments;
        this.mOriginalAmount = originalAmount;
        this.mAppIdentification = appIdentification;
        this.mTypeTransaction = typeTransaction;
        this.mPaymentType = paymentType;
        this.mBuyerName = buyerName;
        this.mCardHash = cardHash;
        this.mPreAutoDueDate = preAutoDueDate;
        this.mPreAutoOriginalAmount = preAutoOriginalAmount;
    }
    
    /**
     * Getters hand back the stored references directly. Strings are immutable and the other fields
     * are primitives, so callers cannot alter this object through the returned values.
     */
    public String getMessage() {
        return mMessage;
    }

    public String getTransactionCode() {
        return mTransactionCode;
    }

    public String getDate() {
        return mDate;
    }

    public String getTime() {
        return mTime;
    }

    public String getHostNsu() {
        return mHostNsu;
    }

    public String getCardBrand() {
        return mCardBrand;
    }

    public String getBin() {
        return mBin;
    }

    public String getHolder() {
        return mHolder;
    }

    public String getUserReference() {
        return mUserReference;
    }

    public String getTerminalSerialNumber() {
        return mTerminalSerialNumber;
    }

    /**
     * Returns mResult, which the constructor never writes, so an object created by it reports 0
     * here.
     */
    public int getResult() {
        return mResult;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getAvailableBalance() {
        return mAvailableBalance;
    }

    public String getCardApplication() {
        return mCardApplication;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getHolderName() {
        return mHolderName;
    }

    public String getExtendedHolderName() {
        return mExtendedHolderName;
    }

    public int getNetworkPreference() {
        return mNetworkPreference;
    }

    public String getReaderModel() {
        return mReaderModel;
    }

    public String getNsu() {
        return mNsu;
    }

    public String getAutoCode() {
        return mAutoCode;
    }

    /**
     * The count comes back as a character. When it holds a digit, subtract '0' to get the number;
     * for example, '3' - '0' gives 3, whereas casting '3' to int gives 51.
     */
    public char getInstallments() {
        return mInstallments;
    }

    public int getOriginalAmount() {
        return mOriginalAmount;
    }

    public String getAppIdentification() {
        return mAppIdentification;
    }

    public String getTypeTransaction() {
        return mTypeTransaction;
    }

    public int getPaymentType() {
        return mPaymentType;
    }

    public String getBuyerName() {
        return mBuyerName;
    }

    public String getCardHash() {
        return mCardHash;
    }

    public String getPreAutoDueDate() {
        return mPreAutoDueDate;
    }

    public String getPreAutoOriginalAmount() {
        return mPreAutoOriginalAmount;
    }
}
