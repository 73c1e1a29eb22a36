/*
 * Lets a caller block on an NFC operation. A one-shot latch opens in onPostOperation, after which
 * await returns and result can be read.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.os.Message
import java.util.concurrent.CountDownLatch

abstract class NFCSynchronousServiceConnection<RESULT: Any>(message: Message): BaseServiceConnection(message) {

    /**
     * Reading it before it has been assigned throws.
     */
    internal lateinit var result: RESULT

    private val mLatch: CountDownLatch by lazy { CountDownLatch(1) }

    override fun onPostOperation(msg: Message?) {
        super.onPostOperation(msg)
        mLatch.countDown()
    }

    // Blocks until the post-operation message has been received
    fun await() {
        mLatch.await()
    }
}
