package br.com.obnelia.pagseguro.plugpagservice.wrapper

/**
 * Unlike the sibling wrappers this is not Serializable; errorCode is non-null.
 */
data class PlugPagMockResult(
    val codeResult: Int,
    val errorCode: String
)
