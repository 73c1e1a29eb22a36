package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger

/**
 * The reply carries no data. handleMessage only logs the finished operation and leaves result
 * unset.
 */
internal class InvalidateAuthenticationServiceConnection(message: Message) : SynchronousServiceConnection<Unit>(message) {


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
        }
    }
}
