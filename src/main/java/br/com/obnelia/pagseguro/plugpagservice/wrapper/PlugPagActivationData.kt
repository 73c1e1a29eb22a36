package br.com.obnelia.pagseguro.plugpagservice.wrapper

/**
 * Code that activates the terminal, sent as PP_ACTIVATE_CODE.
 */
data class PlugPagActivationData(val activationCode: String)
