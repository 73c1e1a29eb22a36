package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.os.Message
import br.com.obnelia.pagseguro.plugpag.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener

/**
 * ServiceConnection for PlugPag.voidPayment method
 */
internal class VoidPaymentServiceConnection(message: Message, listener: PlugPagEventListener?,
                                          printerListener: PlugPagPrinterListener?) :
        PaymentServiceConnection(message, listener, printerListener)
