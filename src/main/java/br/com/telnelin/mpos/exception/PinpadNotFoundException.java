/*
 * Checked, stateless exception; ErrorHandler reports it as POS_CONNECTION_NOT_FOUND.
 */
package br.com.telnelin.mpos.exception;

public class PinpadNotFoundException extends Exception {
}
