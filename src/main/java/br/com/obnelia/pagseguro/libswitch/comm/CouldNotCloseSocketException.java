/*
 * Checked subtype of CouldNotCloseException, so it is caught wherever that parent is.
 */
package br.com.obnelia.pagseguro.libswitch.comm;

class CouldNotCloseSocketException extends CouldNotCloseException {
    CouldNotCloseSocketException() {
        super();
    }
}
