/*
 * Turns the service's post-operation reply to a mobile payment request into a
 * PlugPagMobTransactionResult, reading each field from the reply's extras. The event and printer
 * listeners are passed straight to SynchronousServiceConnection, and this class only assigns
 * result. BaseServiceConnection's handler calls handleMessage before onPostHandleMessage and
 * onPostOperation, so those hooks run after result is set.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpag.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagMobTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener

internal open class MobPaymentServiceConnection(message: Message, listener: PlugPagEventListener?,
                                                printerListener: PlugPagPrinterListener?)
    : SynchronousServiceConnection<PlugPagMobTransactionResult>(message, listener, printerListener) {

    /**
     * Decrements the latch if the Message received represents a finished
     * operation.
     *
     * @param message  The response message.
     */
    override fun handleMessage(message: Message?) {
        val intent = message?.obj as Intent
        // Pre-operation replies reach this method too but are skipped, so result stays unassigned
        // until the final reply.
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", javaClass.simpleName))
            val bundle = intent.extras
            // The first twenty-one fields use safe calls and become null when the extras are
            // missing, but the !! on PP_RESULT then throws, so the extras are in effect required;
            // after it the remaining reads use the smart-cast bundle. The typed getters fall back
            // to defaults for missing keys: 0 for PP_RESULT and PP_ORIGINAL_AMOUNT, and the zero
            // char for PP_INSTALLMENTS, which is read with getChar.
            this.result = PlugPagMobTransactionResult(
                    bundle?.getString("PP_MESSAGE"),
                    bundle?.getString("PP_ERROR_CODE"),
                    bundle?.getString("PP_TRANSACTION_CODE"),
                    bundle?.getString("PP_TRANSACTION_ID"),
                    bundle?.getString("PP_DATE"),
                    bundle?.getString("PP_TIME"),
                    bundle?.getString("PP_HOST_NSU"),
                    bundle?.getString("PP_CARD_BRAND"),
                    bundle?.getString("PP_CARD_BIN"),
                    bundle?.getString("PP_CARD_HOLDER"),
                    bundle?.getString("PP_USER_REFERENCE"),
                    bundle?.getString("PP_TERMINAL_SN"),
                    bundle?.getString("PP_AMOUNT"),
                    bundle?.getString("PP_ACCOUNT_BALANCE"),
                    bundle?.getString("PP_CARD_APPLICATION"),
                    bundle?.getString("PP_LABEL"),
                    bundle?.getString("PP_CARD_HOLDER_NAME"),
                    bundle?.getString("PP_CARD_HOLDER_NAME_EXT"),
                    bundle?.getString("CARRIER_NAME"),
                    bundle?.getString("PP_MOBILE_NUMBER"),
                    bundle?.getString("PP_PAYMENT_TYPE"),
                    bundle!!.getInt("PP_RESULT"),
                    bundle.getString("PP_READER_MODEL"),
                    bundle.getString("PP_NSU"),
                    bundle.getString("PP_AUTO_CODE"),
                    bundle.getChar("PP_INSTALLMENTS"),
                    bundle.getInt("PP_ORIGINAL_AMOUNT"))
        }
    }
}
