/*
 * Turns the service's reply to an abort request into a PlugPagAbortResult and stores it as result.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAbortResult
import br.com.obnelia.pagseguro.plugpag.PlugPagEventListener

internal open class AbortServiceConnection(message: Message, listener:PlugPagEventListener?) : SynchronousServiceConnection<PlugPagAbortResult>(message, listener) {

    /**
     * Decrements the latch if the Message received represents a finished
     * operation.
     *
     * @param message  The response message.
     */
    override fun handleMessage(message: Message?) {
        val intent = message?.obj as Intent
        // Only the post-operation reply carries the outcome; pre-operation and other messages
        // leave result unassigned.
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", javaClass.simpleName))
            val bundle = intent.extras
            // The extras must be present or the !! throws; a missing PP_RESULT is read as 0.
            this.result = PlugPagAbortResult(bundle!!.getInt("PP_RESULT"))
        }
    }
}
