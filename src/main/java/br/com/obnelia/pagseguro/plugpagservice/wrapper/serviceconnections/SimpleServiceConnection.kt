/*
 * Stores the raw result value of a post-operation Intent as result. It passes no listeners, so
 * update messages reach no callback.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger

class SimpleServiceConnection<T: Any>(message: Message): SynchronousServiceConnection<T>(message) {
    override fun handleMessage(msg: Message?) {
        val intent = msg?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log("[${javaClass.simpleName}] Decrementing latch")
            // PP_NFC_RESULT is used only when PP_RESULT is absent or null. The cast to T is not
            // checked here, so a wrong type only shows up where result is used.
            result = (intent.extras.get("PP_RESULT") ?: intent.extras["PP_NFC_RESULT"]) as T
        }
    }
}
