package br.com.obnelia.pagseguro.plugpagservice.wrapper

/**
 * Not Serializable; errorCode is non-null.
 */
data class PlugPagMockResult(
    val codeResult: Int,
    val errorCode: String
)
