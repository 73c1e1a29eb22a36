/*
 * Carries a payment's type, amount, installment settings, optional user reference and receipt
 * flag.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

data class PlugPagPaymentData @JvmOverloads constructor(
    val type: Int,
    val amount: Int,
    val installmentType: Int,
    val installments: Int,
    val userReference: String?,
    val printReceipt: Boolean = false
) : Serializable
