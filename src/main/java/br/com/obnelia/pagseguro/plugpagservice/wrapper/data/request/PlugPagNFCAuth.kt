/*
 * Plain data holder pairing a type and slot number with password bytes.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request

data class PlugPagNFCAuth(
    val type: Int,
    val slotNumber: Byte,
    val password: ByteArray
)
