/*
 * Writes a mobile recharge's number, receipt flag and user reference as intent extras.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.content.Intent

fun Intent.put(mobileData: PlugPagMobileData): Intent {
    putExtra("PP_MOBILE_NUMBER", mobileData.mobileNumber)
    putExtra("PP_PRINT_RECEIPT", mobileData.printReceipt)
    putExtra("PP_PAYMENT_USER_REFERENCE", mobileData.userReference)
    // Returning the same intent lets calls chain after other put extensions.
    return this
}
