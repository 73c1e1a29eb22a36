package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger

/**
 * Sends one request message once the service connects, and routes every reply through a fixed
 * sequence of hooks.
 */
abstract class BaseServiceConnection(val message: Message) : ServiceConnection {
    /**
     * The handler is bound to the main looper, so every hook below runs on the main thread.
     */
    val incoming = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            // Order per reply: onPreHandleMessage, then onPreOperation for pre-operation actions,
            // then handleMessage and onPostHandleMessage, then onPostOperation for post-operation
            // actions. Subclasses set their result in handleMessage, so it is in place before
            // onPostOperation runs.
            val intent = msg?.obj as Intent
            this@BaseServiceConnection.onPreHandleMessage(msg)
            if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_PRE_OPERATION_ACTION") {
                this@BaseServiceConnection.onPreOperation(msg)
            }
            this@BaseServiceConnection.handleMessage(msg)
            this@BaseServiceConnection.onPostHandleMessage(msg)
            if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
                this@BaseServiceConnection.onPostOperation(msg)
            }
        }
    })

    /**
     * Disconnection is ignored; nothing is resent or reset.
     */
    override fun onServiceDisconnected(name: ComponentName?) {

    }

    /**
     * Sends the requested operation Message to the just connected service.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        Messenger(service).send(message)
    }

    /**
     * Should be implemented by the subclasses to handle messages received from
     * service.
     *
     * @param message  Message received from plug payment service.
     */
    abstract protected fun handleMessage(message: Message?)

    /**
     * Can be overridden.
     *
     * @param message  Message received from plug payment service.
     */
    internal open fun onPreHandleMessage(message: Message?) {
    }

    /**
     * Can be overridden.
     *
     * @param message  Message received from plug payment service.
     */
    internal open fun onPostHandleMessage(message: Message?) {

    }

    /**
     * Can be overridden.
     *
     * @param message  Message received from plug payment service.
     */
    internal open fun onPreOperation(message: Message?) {

    }

    /**
     * Can be overridden.
     *
     * @param message  Message received from plug payment service.
     */
    internal open fun onPostOperation(message: Message?) {

    }
}
