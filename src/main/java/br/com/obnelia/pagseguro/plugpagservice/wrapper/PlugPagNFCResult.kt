/*
 * Holds a result code, start and end slot numbers, and per-slot maps of string keys to byte
 * arrays.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.util.HashMap

/**
 * Plain class rather than data class, so equality compares references and the slot arrays are not
 * compared by content.
 */
class PlugPagNFCResult(
    val startSlot: Int,
    val endSlot: Int,
    val slots: Array<HashMap<String, ByteArray>>,
    val result: Int
)
