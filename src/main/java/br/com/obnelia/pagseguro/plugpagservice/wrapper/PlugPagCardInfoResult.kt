package br.com.obnelia.pagseguro.plugpagservice.wrapper

/**
 * Data of the last card read by the terminal.
 */
data class PlugPagCardInfoResult(
    val result: String?,
    val message: String?,
    val bin: String?,
    val holder: String?,
    val cardHolder: String?
)
