/*
 * Checked exception with a package-private constructor that sets no message or cause.
 */
package br.com.obnelia.pagseguro.libswitch.comm;

class AdapterUnavailableException extends Exception {
    AdapterUnavailableException() {
        super();
    }
}
