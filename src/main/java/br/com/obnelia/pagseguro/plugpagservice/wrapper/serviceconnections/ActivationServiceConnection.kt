package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpag.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult

internal class ActivationServiceConnection(message: Message, listener: PlugPagEventListener?) : SynchronousServiceConnection<PlugPagInitializationResult>(message, listener) {

    /**
     * Decrements the latch if the Message received represents a finished
     * operation.
     *
     * @param message  The response message.
     */
    override fun handleMessage(message: Message?) {
        val intent = message?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", javaClass.simpleName))
            // getIntExtra falls back to 0 when PP_RESULT is absent. An absent error code or message
            // comes back null, and the non-null result then throws NullPointerException.
            val resultCode = intent.getIntExtra("PP_RESULT", 0)
            val errorCode = intent.getStringExtra("PP_ERROR_CODE")
            val resultMessage = intent.getStringExtra("PP_MESSAGE")
            this.result = PlugPagInitializationResult(resultCode, errorCode, resultMessage)
        }
    }
}
