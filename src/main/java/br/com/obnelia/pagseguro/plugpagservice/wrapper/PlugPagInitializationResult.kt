/*
 * Serializable immutable record of an integer result, error code and message.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

data class PlugPagInitializationResult(val result: Int, val errorCode: String, val errorMessage: String): Serializable
