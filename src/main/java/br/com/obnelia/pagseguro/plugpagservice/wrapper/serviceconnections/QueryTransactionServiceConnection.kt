/*
 * Reuses the payment result mapping for transaction queries, without event or printer listeners.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.os.Message

class QueryTransactionServiceConnection(message: Message) : PaymentServiceConnection(message, null, null)
