/*
 * Callbacks that each receive a PlugPagPrintResult, one on error and one on success.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

interface PlugPagPrinterListener {
    fun onError(data: PlugPagPrintResult)
    fun onSuccess(data: PlugPagPrintResult)
}
