/*
 * Checked exception whose no-argument constructor carries no message, so callers learn only its
 * type.
 */
package br.com.obnelia.pagseguro.libswitch.comm;

class CouldNotEstablishConnection extends Exception {
    CouldNotEstablishConnection() {
        super();
    }
}
