package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.MobPaymentServiceConnection

/**
 * Class responsible for performing mobile recharge transactions.
 * This class extends [PlugPag], and is responsible for starting and receiving
 * the returned data of the recharge service.
 * @see PlugPag
 */


class SmartRecharge(context: Context, appIdentification: PlugPagAppIdentification): PlugPag(context, appIdentification), IRechargeServicePlugPagWrapper {

    companion object {
        /**
         * Sent as Message.what so the service can tell which operation is requested.
         */
        const val OPERATION_PREPAID_MOBILE_RECHARGE = 18
    }

    /**
     * Set after bindService and cleared before unbinding, so unbindService releases this
     * connection at most once.
     */
    private var bindConnectionMobPaymentService: Boolean = false
    private var connectionMobPaymentService : MobPaymentServiceConnection? = null

    /**
     * Method responsible for sending the data to perform a 'Prepaid Mobile' recharge transaction.
     * Blocks until the service answers and returns its result.
     * @param mobileData - Class that contains the parameters needed to make the 'Mobile' recharge.
     * See [PlugPagMobileData].
     * @see PlugPagMobileData
     * @see PlugPagMobTransactionResult
     */
    override fun doPrepaidMobileRecharge(mobileData: PlugPagMobileData): PlugPagMobTransactionResult? {
        val intent = createSmartRechargeServiceIntent()
            .put(appIdentification)
            .put(mobileData)

        // With no custom layout set, a default one is sent, so the layout extra is always present.
        intent.put(mPlugPagCustomPrinterLayout ?: PlugPagCustomPrinterLayout())

        val msg = Message.obtain(null, OPERATION_PREPAID_MOBILE_RECHARGE, 0, 0, intent)

        connectionMobPaymentService =  MobPaymentServiceConnection(msg, mListener, mPrinterListener)

        // The service sends its reply to the connection's incoming handler, which fills in its
        // result.
        msg.replyTo = connectionMobPaymentService?.incoming

        context.bindService(intent, connectionMobPaymentService!!,
            Context.BIND_AUTO_CREATE)

        bindConnectionMobPaymentService = true

        // Blocks the calling thread until the connection signals. Service callbacks arrive on the
        // main thread, so calling this from the main thread would block forever.
        try {
            connectionMobPaymentService?.await()
        } catch (e: InterruptedException) {
            // On interrupt the flow goes on: the service is still unbound and whatever result
            // exists is returned.
            Logger.log("Erro ao interromper MobPaymentService")
        }

        unbindService()

        // Read after unbinding; if no reply arrived, reading result throws
        // UninitializedPropertyAccessException.
        return connectionMobPaymentService?.result
    }

    override fun unbindService(){
        super.unbindService()

        try {
            connectionMobPaymentService?.let {
                if (bindConnectionMobPaymentService){
                    bindConnectionMobPaymentService = false
                    context.unbindService(it)
                }
            }
        }catch (ex: Exception){
            Logger.log("Erro ao remover unbindService MobPaymentService")
        }
    }
}
