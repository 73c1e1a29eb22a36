/*
 * Holds the checked input for creating a pre-authorization: amount, installment type and count, a
 * user reference and a receipt flag. Callers either pass all five values to the constructor or set
 * them one by one on the nested Builder, whose build() passes them to the same constructor, so
 * every instance has passed the constructor's checks.
 */
package br.com.obnelia.pagseguro.plugpag;

import androidx.annotation.NonNull;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException;

import java.io.Serializable;

public class PlugPagPreAutoCreationData implements Serializable {
    private int mAmount = 0;
    private int mInstallmentType = 0;
    private int mInstallments = 1;
    private String mUserReference = null;
    private boolean mPreAutoReceipt = false;

    static {
        PlugPagLibraryLoader.loadNativeLibraries();
    }

    /**
     * Checks run in this order: amount, type, count, reference. The first failure throws
     * PlugPagException, and fields are assigned only when all checks pass. For example, amount 50
     * with an empty reference reports the amount error. The smallest accepted amount is 100,
     * matching R$ 1,00 in the message.
     */
    public PlugPagPreAutoCreationData(int mAmount, int mInstallmentType, int mInstallments, String mUserReference, boolean mPreAutoReceipt) {
        if (mAmount < 100)
            throw new PlugPagException("Valor deve ser maior ou igual a R$ 1,00 real");

        if (mInstallmentType != 1 && mInstallmentType != 2)
            throw new PlugPagException("Tipo de parcelamento inválido");

        if (mInstallments <= 0)
            throw new PlugPagException("Quantidade de parcelas inválida");

        if (mUserReference != null && mUserReference.length() > 0) {
            this.mAmount = mAmount;
            this.mInstallmentType = mInstallmentType;
            this.mInstallments = mInstallments;
            this.mUserReference = mUserReference;
            this.mPreAutoReceipt = mPreAutoReceipt;
        } else {
            throw new PlugPagException("Código de venda não pode ser vazio");
        }
    }

    public int getAmount() {
        return mAmount;
    }

    public int getInstallmentType() {
        return mInstallmentType;
    }

    public int getInstallments() {
        return mInstallments;
    }

    public String getUserReference() {
        return mUserReference;
    }

    public boolean getPreAutoReceipt() {
        return mPreAutoReceipt;
    }

    /**
     * The amount, type and count all start at 0, so calling build() with no setters fails on the
     * amount. Setters reject some values early, but build() makes the final check: setAmount(50)
     * succeeds, yet build() throws because the constructor needs at least 100.
     */
    public static final class Builder {
        private int mAmount = 0;
        private int mInstallmentType = 0;
        private int mInstallments = 0;
        private String mUserReference = null;
        private boolean mPreAutoReceipt = false;

        public Builder setAmount(int amount) {
            if (amount <= 0) {
                throw new PlugPagException("Valor deve maior do que zero");
            }
            this.mAmount = amount;
            return this;
        }

        public Builder setInstallmentType(int installmentType) {
            if (installmentType != 1 && installmentType != 2) {
                throw new PlugPagException("Tipo de parcelamento inválido");
            }
            this.mInstallmentType = installmentType;

            //se o tipo é 1, seta o contador de parcelas para 1 automaticamente
            if (installmentType == 1) {
                this.mInstallments = 1;
            }

            return this;
        }

        /**
         * Order matters. After setInstallmentType(2), a later setInstallments(1) sets the type
         * back to 1. setInstallmentType(1) followed by setInstallments(3) leaves type 1 with 3
         * installments, which the constructor accepts because it does not compare the two.
         */
        public Builder setInstallments(int installments) {
            if (installments <= 0) {
                throw new PlugPagException("Quantidade de parcelas inválida");
            }
            this.mInstallments = installments;

            //se a quantidade de parcela for 1, seta o tipo da transação para 1 automaticamente
            if (installments == 1) {
                this.mInstallmentType = 1;
            }
            return this;
        }

        public Builder setUserReference(@NonNull String userReference) {
            // A null reference passes this check and is stored, and build() then rejects it. An
            // empty string throws here.
            if (userReference != null && userReference.length() <= 0) {
                throw new PlugPagException("Código de vendas não pode ser vazio");
            }
            this.mUserReference = userReference;
            return this;
        }

        public Builder setPreAutoReceipt(boolean preAutoReceipt) {
            this.mPreAutoReceipt = preAutoReceipt;
            return this;
        }

        public PlugPagPreAutoCreationData build() {
            return new PlugPagPreAutoCreationData(mAmount, mInstallmentType, mInstallments, mUserReference, mPreAutoReceipt);
        }
    }
}
