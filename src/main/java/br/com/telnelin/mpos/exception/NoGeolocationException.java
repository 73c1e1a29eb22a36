/*
 * Unchecked, stateless exception; ErrorHandler has no branch for it, so it becomes an unexpected
 * error.
 */
package br.com.telnelin.mpos.exception;

public class NoGeolocationException extends RuntimeException {
}
