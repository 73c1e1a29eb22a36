/*
 * Holds a beep request and validates it on construction, throwing PlugPagException unless the
 * duration is above zero and the frequency is one of the levels 0 to 6.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request

import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException

class PlugPagBeepData(val frequency: Byte, val duration: Int) {

    companion object {
        private const val MIN_TIME = 0
        private const val MIN_FREQUENCY = 0
        private const val MAX_FREQUENCY = 6

        /**
         * Public levels that match the range accepted in init.
         */
        const val FREQUENCE_LEVEL_0: Byte = 0
        const val FREQUENCE_LEVEL_1: Byte = 1
        const val FREQUENCE_LEVEL_2: Byte = 2
        const val FREQUENCE_LEVEL_3: Byte = 3
        const val FREQUENCE_LEVEL_4: Byte = 4
        const val FREQUENCE_LEVEL_5: Byte = 5
        const val FREQUENCE_LEVEL_6: Byte = 6
    }

    init {
        // Zero is rejected too, so a duration of 0 throws.
        if (duration <= MIN_TIME) {
            throw PlugPagException("Duration must be greater than $MIN_TIME")
        }

        if (frequency !in MIN_FREQUENCY..MAX_FREQUENCY) {
            throw PlugPagException("Frequency must be one of the BeepConstants")
        }
    }

}
