/*
 * Unchecked, stateless exception; ErrorHandler reports it as
 * APP_GEOLOCATION_PERMISSION_NOT_GRANTED.
 */
package br.com.telnelin.mpos.exception;

public class NoAccessFineLocationPermissionException extends RuntimeException {
}
