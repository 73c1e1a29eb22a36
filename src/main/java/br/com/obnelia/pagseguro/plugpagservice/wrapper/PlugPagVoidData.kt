package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

/**
 * Class that keep all data needed by the SDK to do a Void transaction.
 */
data class PlugPagVoidData(val transactionCode: String,
                     val transactionId: String,
                     val printReceipt: Boolean) : Serializable {

    /**
     * Convenience constructor: printReceipt defaults to false when the caller omits it.
     */
    constructor(transactionCode: String, transactionId: String) : this(transactionCode, transactionId, false)
}
