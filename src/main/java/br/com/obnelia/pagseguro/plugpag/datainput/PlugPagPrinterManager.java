/*
 * Keeps the phone number and the print-receipt flag in one process-wide instance, created lazily
 * by the synchronized getInstance, so every caller that obtains it reads and writes the same two
 * values; the getters and setters themselves are not synchronized.
 */
package br.com.obnelia.pagseguro.plugpag.datainput;

public class PlugPagPrinterManager {

    private static PlugPagPrinterManager mPlugPagPrinterManager;
    private String phone;
    private boolean printReceipt;

    private PlugPagPrinterManager() {

    }

    public static synchronized PlugPagPrinterManager getInstance() {
        if (mPlugPagPrinterManager == null) {
            mPlugPagPrinterManager = new PlugPagPrinterManager();
        }
        return mPlugPagPrinterManager;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean shouldPrintReceipt() {
        return printReceipt;
    }

    public void setPrintReceipt(boolean printReceipt) {
        this.printReceipt = printReceipt;
    }

}
