package br.com.obnelia.pagseguro.plugpag;

import androidx.annotation.NonNull;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException;

import java.io.Serializable;

/*
    Classe que define a requisição de efetivar a pré-autorização
 */
public class PlugPagEffectuatePreAutoData implements Serializable {

    // Carregando as configurações relacionadas a lib nativa
    static {
        PlugPagLibraryLoader.loadNativeLibraries();
    }

    private int mAmount = 0;
    private String mUserReference = null;
    private boolean mPaymentReceipt = false;
    private String mTransactionId = null;
    private String mTransactionCode = null;

    /**
     * This builder should be used to construct (instantiate) a valid one PlugPagEffectuatePreAutoData.
     */
    public static final class Builder {

        /**
         * Builder defaults mirror the outer fields; calling build() without setAmount passes 0 and
         * always throws.
         */
        private int mAmount = 0;
        private String mUserReference = null;
        private boolean mPaymentReceipt = false;
        private String mTransactionId = null;
        private String mTransactionCode = null;

        /**
        * Seta o valor da venda, em centavos
        * @param amount  valor da transação
        *
        * @return A builder with the amount set
        */
        public Builder setAmount(int amount) {
            // The builder rejects zero and negatives, but the constructor enforces the stricter
            // floor of 100 cents; an amount of 50 passes here and fails in build().
            if (amount <= 0) {
                throw new PlugPagException("Valor deve maior do que zero");
            }
            this.mAmount = amount;
            return this;
        }

        /**
        * Seta o código de vendas
        * @param userReference  código da venda
        *
        * @return A builder with the user reference set
        */
        public Builder setUserReference(@NonNull String userReference) {
            // Null passes this check despite @NonNull; only an empty string is rejected, matching
            // the constructor rule.
            if (userReference != null && userReference.length() <= 0) {
                throw new PlugPagException("Código de vendas não pode ser vazio");
            }
            this.mUserReference = userReference;
            return this;
        }

        /**
        * Seta se a opção deve ou não imprimir o comprovante. Por padrão ele estar definido como
        * false não imprime comprovante.
        * @param paymentReceipt false ou true para imprimir nota
        *
        * @return A builder with the payment receipt set
        */
        public Builder setPaymentReceipt(boolean paymentReceipt) {
            this.mPaymentReceipt = paymentReceipt;
            return this;
        }

        /**
        * Id da transação PlugPagTransactionResult
        * @param transactionId  id da transação
        *
        * @return A builder with the transaction id set
        */
        public Builder setTransactionId(String transactionId) {
            // No validation here; an empty id is caught only when build() runs the constructor.
            this.mTransactionId = transactionId;
            return this;
        }

        /**
        * Code da transação PlugPagTransactionResult
        * @param transactionCode  code da transação
        *
        * @return A builder with the transaction code set
        */
        public Builder setTransactionCode(String transactionCode) {
            this.mTransactionCode = transactionCode;
            return this;
        }

        /**
        * @return A new PlugPagEffectuatePreAutoData
        */
        public PlugPagEffectuatePreAutoData build() {
            // All validation of the combined values happens in the constructor, so build() can
            // throw PlugPagException.
            return new PlugPagEffectuatePreAutoData(mAmount, mUserReference, mPaymentReceipt, mTransactionId, mTransactionCode);
        }
    }

    /**
    * Creates a PlugPagEffectuatePreAutoData after validating its values.
    *
    * @param amount   amount
    * @param userReference reference of user
    * @param paymentReceipt boolean print or not receipt
    * @param transactionId id of transaction
    * @param transactionCode code of transaction
    */
    public PlugPagEffectuatePreAutoData(int amount, String userReference, boolean paymentReceipt, String transactionId, String transactionCode) {
        // Amount is in cents, so 100 means R$ 1,00; 99 throws, 100 is accepted.
        if (amount < 100) {
            throw new PlugPagException("Valor deve ser maior ou igual a R$ 1,00 real");
        }

        // Each optional string may be null, meaning "not supplied", but an empty string is
        // rejected so blank values never reach the native layer.
        if (userReference != null && userReference.length() <= 0) {
            throw new PlugPagException("Código de venda não pode ser vazio");
        }

        if (transactionId != null && transactionId.length() <= 0) {
            throw new PlugPagException("Id da transação não pode ser vazio");
        }

        if (transactionCode != null && transactionCode.length() <= 0) {
            throw new PlugPagException("Code da transação não pode ser vazio");
        }

        // Fields are assigned only after every check passes, so a thrown exception never leaves a
        // partly built object.
        this.mAmount = amount;
        this.mUserReference = userReference;
        this.mPaymentReceipt = paymentReceipt;
        this.mTransactionId = transactionId;
        this.mTransactionCode = transactionCode;
    }

    public int getAmount() {
        return mAmount;
    }

    public String getUserReference() {
        return mUserReference;
    }

    public boolean getPaymentReceipt() {
        return mPaymentReceipt;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public String getTransactionCode() {
        return mTransactionCode;
    }
}
