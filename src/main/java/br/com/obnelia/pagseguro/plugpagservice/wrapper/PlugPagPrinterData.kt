/*
 * Describes a print job by file path, quality and step value.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

data class PlugPagPrinterData(val filePath: String, val printerQuality: Int, var step: Int) {
    init {
        // Any step below 70 is raised to 70, so a step of 30 is stored as 70.
        if (step < 70) {
            step = 70
        }
    }
}
