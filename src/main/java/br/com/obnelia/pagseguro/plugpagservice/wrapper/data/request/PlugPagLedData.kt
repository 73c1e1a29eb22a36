/*
 * Wraps an LED selection byte, which must be off or carry at least one colour bit.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request

import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import kotlin.experimental.and
import kotlin.experimental.or

class PlugPagLedData(val led: Byte) {

    companion object {
        const val LED_BLUE: Byte = 8
        const val LED_YELLOW: Byte = 4
        const val LED_GREEN: Byte = 2
        const val LED_RED: Byte = 1
        const val LED_OFF: Byte = 0
    }

    init {
        // Bits combine: 3 (red and green) passes the mask 15, while 16 shares no bit with it and
        // throws.
        if (led != LED_OFF && led and (LED_BLUE or LED_YELLOW or LED_GREEN or LED_RED) == 0.toByte()) {
            throw PlugPagException("Led must be one of the LedConstants")
        }
    }

}
