/*
 * Maps the post-operation Intent of a print job into a PlugPagPrintResult in result, which is read
 * after await. Per-step printer updates arrive through the base class's printerListener instead.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpag.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener

open class PrinterServiceConnection(message: Message, listener: PlugPagEventListener?,
                               printerListener: PlugPagPrinterListener?) :
        SynchronousServiceConnection<PlugPagPrintResult>(message, listener, printerListener) {
    override fun handleMessage(msg: Message?) {
        val intent = msg?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log("[${javaClass.simpleName}] Decrementing latch")
            val extras = intent.extras
           // A missing PP_MESSAGE or PP_ERROR_CODE becomes an empty string, not null. A missing
           // PP_RESULT or PP_STEP becomes 0, whereas the update path in
           // SynchronousServiceConnection defaults the step to -1.
           result = PlugPagPrintResult(extras.getInt("PP_RESULT"),
                   extras.getString("PP_MESSAGE", ""),
                   extras.getString("PP_ERROR_CODE", ""),
                   extras.getInt("PP_STEP"))
        }
    }
}
