/*
 * Checked exception that extends Exception directly and can be built only inside this package.
 */
package br.com.obnelia.pagseguro.libswitch.comm;

class CouldNotCreateSocketException extends Exception {
    CouldNotCreateSocketException() {
        super();
    }

}
