/*
 * Serializable bundle of a user reference, a receipt-print flag and a mobile number.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

data class PlugPagMobileData(
    val userReference: String,
    val printReceipt: Boolean,
    val mobileNumber: String
) : Serializable
