/*
 * Checked, stateless exception; ErrorHandler reports it as NO_INTERNET_CONNECTION.
 */
package br.com.telnelin.mpos.exception;

public class NoInternetConnectionException extends Exception {
}
