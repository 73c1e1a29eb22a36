/*
 * Builds a PlugPagCardInfoResult from the extras of the service's post-operation reply to a card
 * data request; other replies are passed over.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagCardInfoResult

internal class CardDataServiceConnection(message: Message) : SynchronousServiceConnection<PlugPagCardInfoResult>(message) {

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
            val bundle = intent.extras
            // Every field is read as a String through safe calls, so missing extras or a missing
            // key give null fields instead of throwing; PP_RESULT is read here as a String, unlike
            // the Int read in AbortServiceConnection.
            this.result = PlugPagCardInfoResult(bundle?.getString("PP_RESULT"),
                    bundle?.getString("PP_MESSAGE"),
                    bundle?.getString("PP_CARD_BIN"),
                    bundle?.getString("PP_CARD_HOLDER"),
                    bundle?.getString("PP_CARD_CARD_HOLDER"))
        }
    }
}
