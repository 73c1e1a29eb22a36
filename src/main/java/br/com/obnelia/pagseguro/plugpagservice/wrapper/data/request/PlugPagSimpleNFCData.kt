/*
 * Maps its constructor values onto the inherited card fields as a one-slot range.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNearFieldCardData

class PlugPagSimpleNFCData(
    var cardType: Int,
    var slot: Int,
    var value: ByteArray = ByteArray(0)
) : PlugPagNearFieldCardData() {

    /**
     * Runs once, so later changes to these vars are not copied to the inherited fields.
     */
    init {
        typeCard = this.cardType
        startSlot = slot
        endSlot = slot
        slots[startSlot][NFC_DATA] = value
    }
}
