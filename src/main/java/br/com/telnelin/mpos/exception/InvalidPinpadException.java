/*
 * Checked exception with no message or state; ErrorHandler reports it as
 * POS_DEVICE_NOT_COMPATIBLE.
 */
package br.com.telnelin.mpos.exception;

public class InvalidPinpadException extends Exception {
}
