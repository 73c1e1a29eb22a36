package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

/**
 * Result of one transaction, with every field nullable except result. Equality, hashCode and copy
 * cover all 32 properties, result included. The secondary constructor gives every argument a
 * default and always sets result to 0, so a bare PlugPagTransactionResult() or any named-argument
 * call without result uses it. To set another result, the first 24 primary arguments must be passed,
 * since only the last eight have defaults. Positional order differs between the two: readerModel is the
 * 19th argument of the secondary but the 20th of the primary. Amounts arrive as strings while
 * originalAmount is an Int, and installments holds a single Char. Being Serializable, every field
 * type must stay serializable.
 */
data class PlugPagTransactionResult(val message: String?,
                                    val errorCode: String?,
                                    val transactionCode: String?,
                                    val transactionId: String?,
                                    val date: String?,
                                    val time: String?,
                                    val hostNsu: String?,
                                    val cardBrand: String?,
                                    val bin: String?,
                                    val holder: String?,
                                    val userReference: String?,
                                    val terminalSerialNumber: String?,
                                    val amount: String?,
                                    val availableBalance: String?,
                                    val cardApplication: String?,
                                    val label: String?,
                                    val holderName: String?,
                                    val extendedHolderName: String?,
                                    val result: Int,
                                    val readerModel: String?,
                                    val nsu: String?,
                                    val autoCode: String?,
                                    val installments: Char?,
                                    val originalAmount: Int?,
                                    val networkPreference: Int = 0,
                                    val appIdentification: String? = null,
                                    val typeTransaction: String? = null,
                                    val paymentType: Int = 0,
                                    val buyerName: String? = null,
                                    val cardHash: String? = null,
                                    val preAutoDueDate: String? = null,
                                    val preAutoOriginalAmount: String? = null) : Serializable {

    // The first 24 fields without result; result is 0 and the last eight take their defaults
    constructor(message: String? = null,
                errorCode: String? = null,
                transactionCode: String? = null,
                transactionId: String? = null,
                date: String? = null,
                time: String? = null,
                hostNsu: String? = null,
                cardBrand: String? = null,
                bin: String? = null,
                holder: String? = null,
                userReference: String? = null,
                terminalSerialNumber: String? = null,
                amount: String? = null,
                availableBalance: String? = null,
                cardApplication: String? = null,
                label: String? = null,
                holderName: String? = null,
                extendedHolderName: String? = null,
                readerModel: String? = null,
                nsu: String? = null,
                autoCode: String? = null,
                installments: Char? = null,
                originalAmount: Int? = null) : this(message, errorCode, transactionCode, transactionId, date, time,
            hostNsu, cardBrand, bin, holder, userReference, terminalSerialNumber, amount, availableBalance,
            cardApplication, label, holderName, extendedHolderName, 0, readerModel, nsu, autoCode, installments,
            originalAmount)
}
