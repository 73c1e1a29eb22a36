/*
 * Checked exception that can be built only in this package and carries no message.
 */
package br.com.obnelia.pagseguro.libswitch.comm;

class InvalidConnectionStateException extends Exception {
    InvalidConnectionStateException() {
        super();
    }
}
