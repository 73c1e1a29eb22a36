/*
 * Holds integer identifiers numbered 1 through 16 for terminal hardware modules, declared as
 * compile-time constants in a companion object so callers need no instance.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

/**
 * Declares nothing outside its companion, so instances carry no state; being open, it can be
 * subclassed.
 */
open class TerminalCapabilities {

    companion object {
        const val MODULE_MAG = 1
        const val MODULE_ICC = 2
        const val MODULE_PICC = 3
        const val MODULE_PED = 4
        const val MODULE_KEYBOARD = 5
        const val MODULE_PRINTER = 6
        const val MODULE_BT = 7
        const val MODULE_CASH_BOX = 8
        const val MODULE_CUSTOMER_DISPLAY = 9
        const val MODULE_ETHERNET = 10
        const val MODULE_FINGERPRINT_READER = 11
        const val MODULE_G_SENSOR = 12
        const val MODULE_HDMI = 13
        const val MODULE_ID_CARD_READER = 14
        const val MODULE_SM = 15
        const val MODULE_MODEM = 16
    }
}
