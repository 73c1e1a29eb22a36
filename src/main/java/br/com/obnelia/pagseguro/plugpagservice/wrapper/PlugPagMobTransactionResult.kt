package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

/**
 * Class used for containing the transaction result data.
 */
data class PlugPagMobTransactionResult(
    val message: String?,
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
    val carrier: String?,
    val phoneNumber: String?,
    val paymentType: String?,
    val result: Int,
    val readerModel: String?,
    val nsu: String?,
    val autoCode: String?,
    val installments: Char?,
    val originalAmount: Int?
) : Serializable
