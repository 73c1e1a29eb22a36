/*
 * A singleton object with no state or methods that gathers named string constants and integer
 * codes in one place. Most string values carry a PP_ prefix, and several different names hold the
 * same string, so reading either name gets the same value. The integer members form two groups:
 * RESULT_OK and RESULT_NOT_OK, and a gapless run of codes from 0 to 9. The printer-dialog,
 * printer-file and beep entries are public; every other member is internal to the module.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

object PlugPagExtras {

    /**
     * Each const val is inlined into callers at every use site, so a changed value reaches other
     * code only after that code is rebuilt.
     */
    internal const val APP_NAME = "PP_APP_NAME"
    internal const val APP_VERSION = "PP_APP_VERSION"
    internal const val ACTIVATE_CODE = "PP_ACTIVATE_CODE"
    internal const val RESULT = "PP_RESULT"
    internal const val ERROR_CODE = "PP_ERROR_CODE"
    internal const val MESSAGE = "PP_MESSAGE"
    internal const val STATE = "PP_STATE"
    internal const val AUTHENTICATED = "PP_AUTHENTICATED"
    internal const val ERROR_MESSAGE = "PP_ERROR_MESSAGE"
    internal const val ACTION = "PP_ACTION"
    internal const val ACTION_ENABLE_MOCK = "HAS_TO_ENABLE_MOCK"
    /**
     * This holds the same string as ACTION_ENABLE_MOCK, so the two names cannot be told apart by
     * value.
     */
    internal const val ACTION_SET_MOCK_TYPE = "HAS_TO_ENABLE_MOCK"
    internal const val ACTION_UPDATE = "PP_ACTION_UPDATE_MESSAGE"
    internal const val ACTION_PRINTER_RESULT = "PP_ACTION_PRINTER_RESULT"

    internal const val PAYMENT_TYPE = "PP_PAYMENT_TYPE"
    internal const val PAYMENT_AMOUNT = "PP_PAYMENT_AMOUNT"
    internal const val PAYMENT_INSTALLMENTS = "PP_PAYMENT_INSTALLMENTS"
    internal const val PAYMENT_INSTALLMENT_TYPE = "PP_PAYMENT_INSTALLMENT_TYPE"
    internal const val PAYMENT_USER_REFERENCE = "PP_PAYMENT_USER_REFERENCE"


    internal const val PRINT_RECEIPT = "PP_PRINT_RECEIPT"

    internal const val DEVICE_NAME = "PP_DEVICE_NAME"
    internal const val DEVICE_TYPE = "PP_DEVICE_TYPE"

    internal const val LABEL = "PP_LABEL"
    internal const val CARD_HOLDER_NAME_EXT = "PP_CARD_HOLDER_NAME_EXT"

    internal const val CARD_HOLDER_NAME = "PP_CARD_HOLDER_NAME"
    internal const val CARD_BRAND = "PP_CARD_BRAND"
    internal const val TRANSACTION_ID = "PP_TRANSACTION_ID"
    internal const val TRANSACTION_CODE = "PP_TRANSACTION_CODE"
    internal const val AMOUNT = "PP_AMOUNT"
    internal const val CARD_APPLICATION = "PP_CARD_APPLICATION"
    internal const val HOST_NSU = "PP_HOST_NSU"
    internal const val TERMINAL_SN = "PP_TERMINAL_SN"
    internal const val CARD_BIN = "PP_CARD_BIN"
    internal const val DATE = "PP_DATE"
    internal const val TIME = "PP_TIME"
    internal const val CARD_HOLDER = "PP_CARD_HOLDER"
    internal const val USER_REFERENCE = "PP_USER_REFERENCE"
    internal const val ACCOUNT_BALANCE = "PP_ACCOUNT_BALANCE"

    /**
     * The stored text is PP_CODE, not PP_EVENT_CODE, so anything matching on the raw string must
     * use the value rather than the member name.
     */
    internal const val EVENT_CODE = "PP_CODE"

    internal const val SHARED_LIBRARY_VERSION = "PP_SHARED_LIBRARY_VERSION"
    internal const val KERNEL_EMV = "PP_KERNEL_EMV"
    internal const val INSTALLMENTS = "PP_INSTALLMENTS"

    internal const val READER_MODEL = "PP_READER_MODEL"
    internal const val NSU = "PP_NSU"
    internal const val AUTO_CODE = "PP_AUTO_CODE"
    internal const val ORIGINAL_AMOUNT = "PP_ORIGINAL_AMOUNT"

    // *****************************
    // Printer Dialogs Costumization
    // *****************************
    const val PP_PRINTER_DIALOG_BACKGROUND = "PP_PRINTER_DIALOG_BACKGROUND"
    /**
     * These dialog entries, along with the printer file, quality, step and beep ones below, are
     * public const, so they are visible outside the module.
     */
    const val PP_PRINTER_DIALOG_BUTTON_COLOR = "PP_PRINTER_DIALOG_BUTTON_COLOR"
    const val PP_PRINTER_DIALOG_TITLE_TEXT = "PP_PRINTER_DIALOG_TITLE_TEXT"
    const val PP_PRINTER_DIALOG_TITLE_COLOR = "PP_PRINTER_DIALOG_TITLE_COLOR"
    const val PP_PRINTER_DIALOG_CONFIRM_TEXT_COLOR = "PP_PRINTER_DIALOG_CONFIRM_TEXT_COLOR"
    const val PP_PRINTER_DIALOG_DECLINE_TEXT_COLOR = "PP_PRINTER_DIALOG_DECLINE_TEXT_COLOR"
    const val PP_PRINTER_DIALOG_SMS_TEXT_COLOR = "PP_PRINTER_DIALOG_SMS_TEXT_COLOR"
    const val PP_PRINTER_DIALOG_BACKGROUND_DISABLED =
        "PP_PRINTER_DIALOG_BACKGROUND_DISABLED"
    /**
     * The values here are shorter than the member names: PP_PATH, PP_QUALITY and PP_STEP.
     */
    const val PP_PRINTER_FILE_PATH = "PP_PATH"
    const val PP_PRINTER_PRINTER_QUALITY = "PP_QUALITY"
    const val PP_PRINTER_STEP = "PP_STEP"

    internal const val PP_LED_TYPE = "PP_LED_TYPE"
    internal const val ACTION_LEDS = "ACTION_LEDS"

    internal const val PP_NFC_TIME_OUT_READ = "PP_NFC_TIME_OUT_READ"
    internal const val PP_NFC_CARD_TYPE = "PP_NFC_CARD_TYPE"
    internal const val PP_NFC_START_SLOT = "PP_NFC_START_SLOT"
    internal const val PP_NFC_END_SLOT = "PP_NFC_END_SLOT"
    internal const val PP_NFC_SLOTS = "PP_NFC_SLOTS"
    /**
     * The stored value adds CARD_ to the wording of the member name.
     */
    internal const val PP_NFC_SERIAL_NUMBER = "PP_NFC_CARD_SERIAL_NUMBER"
    internal const val PP_NFC_PWD_SLOTS = "PP_NFC_PWD_SLOTS"
    /**
     * This is the same value as PP_NFC_SLOTS, so data slots and slots resolve to one string.
     */
    internal const val PP_NFC_DATA_SLOTS = "PP_NFC_SLOTS"
    /**
     * These two values are lowercase and have no PP_ prefix, unlike the other NFC entries.
     */
    internal const val NFC_PWD = "pwd"
    internal const val NFC_DATA = "data"
    internal const val PP_NFC_RESULT = "PP_NFC_RESULT"
    internal const val PP_NFC_CID = "PP_NFC_CID"
    internal const val PP_NFC_OTHER = "PP_NFC_OTHER"

    const val PP_BEEP_FREQUENCY = "PP_BEEP_FREQUENCY"
    const val PP_BEEP_DURATION = "PP_BEEP_DURATION"

    internal const val PP_CITY = "PP_CITY"
    internal const val PP_CNPJCPF = "PP_CNPJCPF"
    internal const val PP_ADDRESS = "PP_ADDRESS"
    internal const val PP_COMPLEMENT = "PP_COMPLEMENT"
    internal const val PP_COMPANYNAME = "PP_COMPANYNAME"
    internal const val PP_NICKNAME = "PP_NICKNAME"
    /**
     * This equals STATE; likewise PP_CARD_BIN, PP_CARD_HOLDER and PP_TRANSACTION_CODE equal
     * CARD_BIN, CARD_HOLDER and TRANSACTION_CODE.
     */
    internal const val PP_STATE = "PP_STATE"
    internal const val PP_CAPABILITY = "PP_CAPABILITY"
    internal const val PP_CARD_BIN = "PP_CARD_BIN"
    internal const val PP_CARD_HOLDER = "PP_CARD_HOLDER"
    internal const val PP_CARD_CARD_HOLDER = "PP_CARD_CARD_HOLDER"
    internal const val PP_PREFERED_NETWORK = "PP_PREFERED_NETWORK"
    /**
     * Not-OK is -1 and OK is 0, so RESULT_OK also equals SUCCESS_CODE below, and a zero value
     * alone does not show which group it belongs to.
     */
    internal const val RESULT_NOT_OK = -1
    internal const val RESULT_OK = 0

    internal const val MOBILE_NUMBER = "PP_MOBILE_NUMBER"
    /**
     * This value has no PP_ prefix, unlike MOBILE_NUMBER above it.
     */
    internal const val CARRIER_NAME = "CARRIER_NAME"

    /**
     * Codes run from 0 to 9 with no gaps, and each nonzero value has its own name; for example, 6
     * is ERROR_INVALID_ACTIVATION_CODE.
     */
    internal const val SUCCESS_CODE = 0
    internal const val ERROR_TIMEOUT_CODE = 1
    internal const val ERROR_TRANSACTION_CODE = 2
    internal const val ERROR_SIM_CARD_CODE = 3
    internal const val ERROR_COMMUNICATE_CODE = 4
    internal const val ERROR_CHARGEBACK_UNAVAILABLE_CODE = 5
    internal const val ERROR_INVALID_ACTIVATION_CODE = 6
    internal const val ERROR_TRANSACTION_REFUNDED_BEFORE = 7
    internal const val ERROR_REFUND_DATE_EXCEED = 8
    internal const val ERROR_INVALID_MOCK_SITUATION = 9

    internal const val PP_PHONE_NUMBER = "PP_PHONE_NUMBER"
    internal const val PP_TRANSACTION_CODE = "PP_TRANSACTION_CODE"

    internal const val TIMEZONE = "PP_TIMEZONE"
    internal const val DATETIME = "PP_DATETIME"

    /**
     * This Portuguese message says the mock cannot be used in release versions; it is display
     * text, not a key.
     */
    internal const val MOCK_IMPL_NOT_FOUND = "Não é possível utilizar o mock em versões de release"
}
