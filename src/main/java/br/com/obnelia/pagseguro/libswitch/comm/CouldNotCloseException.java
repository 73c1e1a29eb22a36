/*
 * Checked parent type that the input-stream, output-stream and socket close exceptions extend, so
 * one catch handles them all.
 */
package br.com.obnelia.pagseguro.libswitch.comm;

class CouldNotCloseException extends Exception {
    CouldNotCloseException() {
        super();
    }
}
