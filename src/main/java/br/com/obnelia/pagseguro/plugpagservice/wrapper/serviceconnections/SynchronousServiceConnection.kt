/*
 * Serves as the base for connections that wait for one post-operation Intent. onPostOperation
 * opens a one-shot latch so that await returns, while subclasses fill result in handleMessage. In
 * onPreHandleMessage, update Intents are routed either as payment events to listener or as print
 * step outcomes to printerListener. Both listeners are optional, and a null one drops its updates.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpag.PlugPagEventData
import br.com.obnelia.pagseguro.plugpag.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import java.util.concurrent.CountDownLatch

abstract class SynchronousServiceConnection<RESULT: Any>(message: Message,
                                                         val listener: PlugPagEventListener? = null,
                                                         val printerListener: PlugPagPrinterListener? = null): BaseServiceConnection(message) {

    internal lateinit var result: RESULT

    /**
     * The latch is created lazily on first access. With a count of 1, the first post-operation
     * releases every waiter, and later countdowns have no effect.
     */
    private val mLatch: CountDownLatch by lazy { CountDownLatch(1) }

    override fun onPostOperation(msg: Message?) {
        // Counting down after super means that whatever the base does for this message is finished
        // before await returns.
        super.onPostOperation(msg)
        mLatch.countDown()
    }

    override fun onPreHandleMessage(msg: Message?) {
        val intent = msg?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_UPDATE_ACTION") {
            val paymentMessage = intent.getStringExtra("PP_MESSAGE")
            val returnCode = intent.getIntExtra("PP_CODE", -3)
            val printingErrorMessage = intent.getStringExtra("PP_ERROR_MESSAGE")
            // Absent extras fall back to defaults: PP_CODE becomes -3, PP_RESULT becomes 0, and
            // PP_STEP below becomes -1.
            val returnResult = intent.getIntExtra("PP_RESULT", 0)
            val printResultErrorCode = intent.getStringExtra("PP_ERROR_CODE")
            val action = intent.getStringExtra("PP_ACTION")
            // Any other PP_ACTION, including a missing one, is treated as a printer step update.
            if (action == "PP_ACTION_UPDATE_MESSAGE") {
                // Code -2 carries a custom text message instead of an event code
                val data = if (returnCode == PlugPagEventData.EVENT_CODE_CUSTOM_MESSAGE) {
                    PlugPagEventData(paymentMessage)
                } else {
                    PlugPagEventData(returnCode)
                }
                listener?.onEvent(data)
            } else {
                val step = intent.getIntExtra("PP_STEP", -1)
                val printData = PlugPagPrintResult(returnResult, printingErrorMessage, printResultErrorCode, step)
                if (returnResult != PlugPag.RET_OK) {
                    printerListener?.onError(printData)
                } else {
                    printerListener?.onSuccess(printData)
                }
            }
        }
        // The base handler still runs for every message, whether or not it is an update.
        super.onPreHandleMessage(msg)
    }

    // Blocks until the post-operation message has been received
    fun await() {
        mLatch.await()
    }
}
