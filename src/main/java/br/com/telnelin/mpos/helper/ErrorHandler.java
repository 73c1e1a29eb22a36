/*
 * Translates exceptions into MposError values a caller can report. handle tests the exception
 * against each known type in a fixed order and returns the first matching MposErrorList constant;
 * any other exception is wrapped by MposError.unexpectedError.
 */
package br.com.telnelin.mpos.helper;

import br.com.telnelin.mpos.MposError;
import br.com.telnelin.mpos.MposErrorList;
import br.com.telnelin.mpos.exception.InvalidPinpadException;
import br.com.telnelin.mpos.exception.NoAccessFineLocationPermissionException;
import br.com.telnelin.mpos.exception.NoAccessNetworkException;
import br.com.telnelin.mpos.exception.NoBluetoothPermissionException;
import br.com.telnelin.mpos.exception.NoInternetConnectionException;
import br.com.telnelin.mpos.exception.PinpadNotFoundException;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException;

public class ErrorHandler {

  public static MposError handle(Exception e) {
    if (e instanceof NoBluetoothPermissionException) {
      return MposErrorList.BLUETOOTH_NOT_ENABLED;
    }
    if (e instanceof NoInternetConnectionException) {
      return MposErrorList.NO_INTERNET_CONNECTION;
    }
    if (e instanceof NoAccessNetworkException) {
      return MposErrorList.ACCESS_NETWORK_PERMISSION_NOT_GRANTED;
    }
    if (e instanceof NoAccessFineLocationPermissionException) {
      return MposErrorList.APP_GEOLOCATION_PERMISSION_NOT_GRANTED;
    }
    if (e instanceof InvalidPinpadException) {
      return MposErrorList.POS_DEVICE_NOT_COMPATIBLE;
    }
    if (e instanceof PinpadNotFoundException) {
      return MposErrorList.POS_CONNECTION_NOT_FOUND;
    }
    // Every PlugPagException, including its subclasses, is reported as a timeout whatever its
    // actual cause.
    if (e instanceof PlugPagException) {
      return MposErrorList.POS_TIMEOUT;
    }
    // Reached by every unlisted type, such as NoGeolocationException and
    // NoPlugPagConnectionException, and by null, since instanceof is false for null.
    return MposError.unexpectedError(e);
  }

}
