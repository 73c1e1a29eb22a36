/*
 * Builds a PlugPagNFCResult from the post-operation Intent of a slot-based NFC call and stores it
 * in result for the thread blocked in await.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCResult
import java.util.HashMap

open class NFCServiceConnection(message: Message) : NFCSynchronousServiceConnection<PlugPagNFCResult>(message) {
    override fun handleMessage(msg: Message?) {
        val intent = msg?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log("[${javaClass.simpleName}] Decrementing latch")
            val extras = intent.extras
            val startSlot = extras.getInt("PP_NFC_START_SLOT")
            val endSlot = extras.getInt("PP_NFC_END_SLOT")
            // A missing or null PP_NFC_SLOTS extra becomes an empty array, so the result never
            // holds a null slot list.
            val slots = (extras.getSerializable("PP_NFC_SLOTS") as Array<HashMap<String, ByteArray>>? ?: arrayOf())
            val result = extras.getInt("PP_NFC_RESULT")
            // The local named result shadows the field, so this. is needed to assign the field.
            this.result = PlugPagNFCResult(startSlot, endSlot, slots, result)
        }
    }
}
