/*
 * Reads a result code and an error code from the service's post-operation reply into a
 * PlugPagMockResult.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagMockResult

internal open class MockResultServiceConnection(message: Message) :
    SynchronousServiceConnection<PlugPagMockResult>(message) {

    /**
     * BaseServiceConnection's handler calls this for every reply, between onPreHandleMessage and
     * onPostHandleMessage.
     */
    override fun handleMessage(message: Message?) {
        val intent = message?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", javaClass.simpleName))
            val bundle = intent.extras
            // Without extras, result is not assigned and only a log line is written.
            if (bundle != null) {
                val result = bundle.getInt("PP_RESULT")
                // A missing PP_ERROR_CODE becomes an empty string, and a missing PP_RESULT becomes
                // 0.
                val errorCode = bundle.getString("PP_ERROR_CODE", "")
                this.result = PlugPagMockResult(result, errorCode)
            } else {
                Logger.log(String.format("MockResultServiceConnection - [Erro] intent vazia", javaClass.simpleName))
            }
        }
    }
}
