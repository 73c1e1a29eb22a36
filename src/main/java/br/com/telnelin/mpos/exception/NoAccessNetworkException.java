/*
 * Checked, stateless exception; ErrorHandler reports it as ACCESS_NETWORK_PERMISSION_NOT_GRANTED.
 */
package br.com.telnelin.mpos.exception;

public class NoAccessNetworkException extends Exception {
}
