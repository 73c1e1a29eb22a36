/*
 * Pairs a phone number with a transaction code, both as non-null strings.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

data class PlugPagReceiptSMSData(val phoneNumber: String, val transactionCode: String)
