/*
 * Immutable outcome of a print: result code, optional message and error code, and a step count.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

class PlugPagPrintResult(val result: Int, val message: String?, val errorCode: String?, val steps: Int)
