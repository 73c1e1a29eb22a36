/*
 * Turns the post-operation Intent of an NFC info query into a PlugPagNFCInfosResult and stores it
 * in the inherited result field, which a caller reads after await returns. Messages with any other
 * action leave result unassigned.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagNFCInfosResult

open class NFCInfosServiceConnection(message: Message) : NFCSynchronousServiceConnection<PlugPagNFCInfosResult>(message) {
    override fun handleMessage(msg: Message?) {
        val intent = msg?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log("[${javaClass.simpleName}] Decrementing latch")
            val extras = intent.extras
            // Bundle getters give 0 for a missing PP_NFC_RESULT, card type or CID, and null for a
            // missing PP_NFC_OTHER or serial number.
            result = PlugPagNFCInfosResult(
                    extras.getInt("PP_NFC_RESULT"),
                    extras.getByte("PP_NFC_CARD_TYPE"),
                    extras.getByte("PP_NFC_CID"),
                    extras.getByteArray("PP_NFC_OTHER"),
                    extras.getSerializable("PP_NFC_CARD_SERIAL_NUMBER")
            )
        }
    }
}
