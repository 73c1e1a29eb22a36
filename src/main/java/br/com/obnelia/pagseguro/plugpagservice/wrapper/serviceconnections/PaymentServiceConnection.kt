/*
 * Maps the post-operation Intent of a payment into a PlugPagTransactionResult held in result.
 * SynchronousServiceConnection handles the update Intents for events and printing, and it also
 * supplies await. QueryTransactionServiceConnection reuses this mapping with no listeners.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpag.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult

open class PaymentServiceConnection(message: Message, listener: PlugPagEventListener?,
    printerListener: PlugPagPrinterListener?) :
        SynchronousServiceConnection<PlugPagTransactionResult>(message, listener, printerListener) {

    override fun handleMessage(msg: Message?) {
        // The cast needs an Intent in msg.obj, and a null message makes it throw.
        val intent = msg?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log("[${javaClass.simpleName}] Decrementing latch")
            // When the Intent has no extras, data is null and each safe-called field below becomes
            // null.
            val data = intent.extras
            // Arguments are positional, so their order must match the PlugPagTransactionResult
            // constructor. A missing string key gives null, a missing PP_RESULT or
            // PP_ORIGINAL_AMOUNT gives 0, and a missing PP_INSTALLMENTS gives char 0.
            result = PlugPagTransactionResult(
                    data?.getString("PP_MESSAGE"),
                    data?.getString("PP_ERROR_CODE"),
                    data?.getString("PP_TRANSACTION_CODE"),
                    data?.getString("PP_TRANSACTION_ID"),
                    data?.getString("PP_DATE"),
                    data?.getString("PP_TIME"),
                    data?.getString("PP_HOST_NSU"),
                    data?.getString("PP_CARD_BRAND"),
                    data?.getString("PP_CARD_BIN"),
                    data?.getString("PP_CARD_HOLDER"),
                    data?.getString("PP_USER_REFERENCE"),
                    data?.getString("PP_TERMINAL_SN"),
                    data?.getString("PP_AMOUNT"),
                    data?.getString("PP_ACCOUNT_BALANCE"),
                    data?.getString("PP_CARD_APPLICATION"),
                    data?.getString("PP_LABEL"),
                    data?.getString("PP_CARD_HOLDER_NAME"),
                    data?.getString("PP_CARD_HOLDER_NAME_EXT"),
                    data.getInt("PP_RESULT"),
                    data?.getString("PP_READER_MODEL"),
                    data?.getString("PP_NSU"),
                    data?.getString("PP_AUTO_CODE"),
                    data?.getChar("PP_INSTALLMENTS"),
                    data?.getInt("PP_ORIGINAL_AMOUNT")
            )
        }
    }
}
