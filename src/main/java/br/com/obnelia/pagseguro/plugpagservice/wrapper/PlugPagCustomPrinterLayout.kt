package br.com.obnelia.pagseguro.plugpagservice.wrapper

/**
 * Colours and title of the service's printer dialog; an unset field keeps the service's own.
 */
data class PlugPagCustomPrinterLayout(
    var windowBackgoundColor: String? = null,
    var buttonBackgroundColor: String? = null,
    var confirmTextColor: String? = null,
    var cancelTextColor: String? = null,
    var title: String? = null,
    var titleColor: String? = null,
    var sendSMSTextColor: String? = null,
    var buttonBackgroundColorDisabled: String? = null
)
