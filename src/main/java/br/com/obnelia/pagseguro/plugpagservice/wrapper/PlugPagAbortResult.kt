/*
 * Wraps the integer result of an abort in a Serializable data class.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

data class PlugPagAbortResult(val result: Int) : Serializable
