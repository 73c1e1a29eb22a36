/*
 * Turns the service's reply for a user-data request into a PlugPagUserDataResult. When the reply
 * Intent carries the post-operation action, its extras are read into the result field inherited
 * from SynchronousServiceConnection.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagUserDataResult

/**
 * Specific ServiceConnection for PlugPag.getUserData method
 */
internal class UserDataServiceConnection(message: Message) :
        SynchronousServiceConnection<PlugPagUserDataResult>(message) {
    /**
     * Messages whose Intent has any other action are ignored, so result keeps its earlier value.
     */
    override fun handleMessage(msg: Message?) {
        // A null message or a non-Intent obj throws here, since `as` is an unsafe cast.
        val intent = msg?.obj as Intent
        // A null action simply fails this match.
        if ("br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION" == intent.action) {
            Logger.log(String.format("[%s] %s", javaClass.simpleName, "Decrementing latch"))

            // If the Intent has no extras, every field below becomes null, but a result object is
            // still created and assigned.
            val extras = intent.extras
            result = PlugPagUserDataResult(
                    extras?.getString("PP_ADDRESS"),
                    extras?.getString("PP_CITY"),
                    extras?.getString("PP_CNPJCPF"),
                    extras?.getString("PP_COMPLEMENT"),
                    extras?.getString("PP_COMPANYNAME"),
                    extras?.getString("PP_NICKNAME"),
                    extras?.getString("PP_STATE")
            )
        }
    }
}
