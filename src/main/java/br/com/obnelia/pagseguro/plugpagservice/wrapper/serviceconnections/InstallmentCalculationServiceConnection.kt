/*
 * Takes the installment options array out of the service's post-operation reply to an installment
 * calculation request.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger

internal class InstallmentCalculationServiceConnection(message: Message) : SynchronousServiceConnection<kotlin.Array<String?>>(message) {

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
            // The extras must exist and PP_INSTALLMENTS must hold a String array; a missing key
            // gives null, and null or any other type makes the cast throw.
            this.result = bundle!!.get("PP_INSTALLMENTS") as Array<String?>
        }
    }
}
