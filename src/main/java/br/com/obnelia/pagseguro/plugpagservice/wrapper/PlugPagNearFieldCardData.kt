/*
 * Holds mutable, serializable settings for a near-field card operation: a slot range, a card type
 * code, a read timeout and a table of per-slot maps. All fields have defaults and can be
 * reassigned.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

open class PlugPagNearFieldCardData : Serializable {
    var startSlot = 1
    var endSlot = 63
    /**
     * Defaults to ONLY_M, one of the five Int type codes in the companion.
     */
    var typeCard = ONLY_M
    var timeOutRead = 10
    /**
     * There are 64 entries, indexed 0 to 63, and each gets its own fresh map. Each map holds a
     * 6-byte value under NFC_PWD and a zeroed 16-byte value under NFC_DATA.
     */
    var slots = Array<HashMap<String, ByteArray>>(64) {
        hashMapOf(
            NFC_PWD to byteArrayOf(
                255.toByte(),
                255.toByte(),
                255.toByte(),
                255.toByte(),
                255.toByte(),
                255.toByte()
            ),
            NFC_DATA to byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        )
    }

    companion object {
        const val ISO14443_AB: Int = 0
        const val EMV_AB: Int = 1
        const val ONLY_A: Int = 2
        const val ONLY_B: Int = 3
        const val ONLY_M: Int = 4
        const val NFC_PWD: String = "pwd"
        const val NFC_DATA: String = "data"
    }
}
