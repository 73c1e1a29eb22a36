/*
 * Checked exception that extends Exception directly, with no message or cause attached.
 */
package br.com.obnelia.pagseguro.libswitch.comm;

class CouldNotWriteToOutputStreamException extends Exception {
    CouldNotWriteToOutputStreamException() {
        super();
    }
}
