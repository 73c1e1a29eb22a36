/*
 * Copies the fields of request objects into Intent extras under fixed string keys. Each function
 * returns the same Intent, so several can be chained before it is sent. The argument type picks
 * which overload runs and therefore which keys are written, so put(Int) always means a capability.
 * Some keys are shared between functions, such as PP_NFC_START_SLOT, PP_TRANSACTION_CODE and
 * PP_PRINT_RECEIPT. Because extras form a key map, chaining two such functions keeps only the
 * later value.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.content.Intent
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagBeepData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagLedData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuth
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagSimpleNFCData


/**
 * Name and version go in as strings, exactly as PlugPagAppIdentification holds them.
 */
internal fun Intent.put(appIdentification: PlugPagAppIdentification): Intent {
    putExtra("PP_APP_NAME", appIdentification.name)
    putExtra("PP_APP_VERSION", appIdentification.version)
    return this
}

internal fun Intent.put(activationData: PlugPagActivationData): Intent {
    putExtra("PP_ACTIVATE_CODE", activationData.activationCode)
    return this
}

/**
 * Any bare Int passed to put lands here, so other integers need the named variants below, such as
 * putCardType or putPreferedNetwork.
 */
internal fun Intent.put(capability: Int): Intent {
    putExtra("PP_CAPABILITY", capability)
    return this
}

internal fun Intent.putMockState(mock: Boolean): Intent {
    putExtra("HAS_TO_ENABLE_MOCK", mock)
    return this
}

internal fun Intent.putTypeMock(mockType: Int): Intent {
    putExtra("HAS_TO_ENABLE_MOCK", mockType)
    return this
}

internal fun Intent.putCardType(cardType: Int): Intent {
    putExtra("PP_NFC_CARD_TYPE", cardType)
    return this
}

internal fun Intent.putPreferedNetwork(preferedNetwork: Int): Intent {
    putExtra("PP_PREFERED_NETWORK", preferedNetwork)
    return this
}

/**
 * Besides the payment fields, a device name and a device type of 3 are written as constants on
 * every payment, whatever the request holds.
 */
internal fun Intent.put(paymentData: PlugPagPaymentData): Intent {
    with(paymentData) {
        putExtra("PP_DEVICE_NAME", "Pax")
        putExtra("PP_DEVICE_TYPE", 3)
        putExtra("PP_PAYMENT_TYPE", type)
        putExtra("PP_PAYMENT_AMOUNT", amount)
        putExtra("PP_PAYMENT_INSTALLMENTS", installments)
        putExtra("PP_PAYMENT_INSTALLMENT_TYPE", installmentType)
        putExtra("PP_PAYMENT_USER_REFERENCE", userReference)
        putExtra("PP_PRINT_RECEIPT", printReceipt)
    }
    return this
}

internal fun Intent.put(voidData: PlugPagVoidData): Intent {
    with(voidData) {
        putExtra("PP_TRANSACTION_CODE", transactionCode)
        putExtra("PP_TRANSACTION_ID", transactionId)
        putExtra("PP_PRINT_RECEIPT", printReceipt)
    }
    return this
}

/**
 * The layout may be null. Then every this?. read yields null, and all eight keys are still put,
 * each holding null.
 */
internal fun Intent.put(plugPagCustomPrinterLayout: PlugPagCustomPrinterLayout?): Intent {
    with(plugPagCustomPrinterLayout) {
        putExtra("PP_PRINTER_DIALOG_BACKGROUND", this?.windowBackgoundColor)
        putExtra("PP_PRINTER_DIALOG_BUTTON_COLOR", this?.buttonBackgroundColor)
        putExtra("PP_PRINTER_DIALOG_CONFIRM_TEXT_COLOR", this?.confirmTextColor)
        putExtra("PP_PRINTER_DIALOG_DECLINE_TEXT_COLOR", this?.cancelTextColor)
        putExtra("PP_PRINTER_DIALOG_TITLE_TEXT", this?.title)
        putExtra("PP_PRINTER_DIALOG_TITLE_COLOR", this?.titleColor)
        putExtra("PP_PRINTER_DIALOG_SMS_TEXT_COLOR", this?.sendSMSTextColor)
        putExtra("PP_PRINTER_DIALOG_BACKGROUND_DISABLED", this?.buttonBackgroundColorDisabled)
    }
    return this
}

internal fun Intent.put(printerData: PlugPagPrinterData): Intent {
    with(printerData) {
        putExtra("PP_PATH", filePath)
        putExtra("PP_QUALITY", printerQuality)
        putExtra("PP_STEP", step)
    }
    return this
}

/**
 * PP_NFC_SLOTS here carries the slots field, while the PlugPagSimpleNFCData overload below puts
 * its value under the same key.
 */
internal fun Intent.put(dataCard: PlugPagNearFieldCardData): Intent {
    with(dataCard) {
        putExtra("PP_NFC_START_SLOT", startSlot)
        putExtra("PP_NFC_END_SLOT", endSlot)
        putExtra("PP_NFC_TIME_OUT_READ", timeOutRead)
        putExtra("PP_NFC_SLOTS", slots)
    }
    return this
}

internal fun Intent.put(dataCard: PlugPagSimpleNFCData): Intent {
    with(dataCard) {
        putExtra("PP_NFC_START_SLOT", startSlot)
        putExtra("PP_NFC_SLOTS", value)
    }
    return this
}

internal fun Intent.put(beepData: PlugPagBeepData): Intent {
    with(beepData) {
        putExtra("PP_BEEP_FREQUENCY", frequency)
        putExtra("PP_BEEP_DURATION", duration)
    }
    return this
}

internal fun Intent.put(ledData: PlugPagLedData): Intent {
    putExtra("PP_LED_TYPE", ledData.led)
    return this
}

/**
 * The password goes under PP_NFC_PWD_SLOTS, and the slot number reuses PP_NFC_START_SLOT, the key
 * the read/write overloads use for their first slot.
 */
internal fun Intent.put(authData: PlugPagNFCAuth): Intent {
    with(authData) {
        putExtra("PP_NFC_CARD_TYPE", type)
        putExtra("PP_NFC_START_SLOT", slotNumber)
        putExtra("PP_NFC_PWD_SLOTS", password)
    }
    return this
}

/**
 * PP_TRANSACTION_CODE is also written by the void overload, so both requests name the transaction
 * under one key.
 */
internal fun Intent.put(smsData: PlugPagReceiptSMSData): Intent {
    with(smsData) {
        putExtra("PP_PHONE_NUMBER", phoneNumber)
        putExtra("PP_TRANSACTION_CODE", transactionCode)
    }
    return this
}
