/*
 * Checked, stateless exception; ErrorHandler reports it as BLUETOOTH_NOT_ENABLED.
 */
package br.com.telnelin.mpos.exception;

public class NoBluetoothPermissionException extends Exception {
}
