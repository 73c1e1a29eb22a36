/*
 * Result holder with a required Int result and optional card fields that default to null.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result

import java.io.Serializable

data class PlugPagNFCInfosResult(
    val result: Int,
    val cardType: Byte? = null,
    val cid: Byte? = null,
    val other: ByteArray? = null,
    val serialNumber: Serializable? = null,
)
