package br.com.telnelin.mpos.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import br.com.telnelin.mpos.callback.InitCallback;
import br.com.telnelin.mpos.exception.NoAccessFineLocationPermissionException;
import br.com.telnelin.mpos.exception.NoAccessNetworkException;
import br.com.telnelin.mpos.exception.NoBluetoothPermissionException;
import br.com.telnelin.mpos.exception.NoInternetConnectionException;

/**
 * Static checks that run before PlugPag is set up. Nothing is cached, so each call asks the
 * context again.
 */
public class PermissionsHelper {

  /**
   * Checks the permissions the SDK needs (fine location, network state, Bluetooth) and the
   * internet connection. The first one missing is reported once, through ErrorHandler, to the
   * callback, and false returned; when all are there the callback hears nothing.
   */
  public static boolean checkPermissions(Context context, InitCallback callback) {
    try {
      check(context);
      return true;
    } catch (Exception e) {
      callback.onError(ErrorHandler.handle(e));
      return false;
    }
  }

  /**
   * The order is fixed: location, network state, Bluetooth, then connectivity. The first failure
   * throws and skips the rest, so reordering changes which error the caller sees.
   */
  private static void check(Context context) throws Exception {
    if (!granted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
      throw new NoAccessFineLocationPermissionException();
    }
    if (!granted(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
      throw new NoAccessNetworkException();
    }
    if (!granted(context, Manifest.permission.BLUETOOTH)) {
      throw new NoBluetoothPermissionException();
    }
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A missing ConnectivityManager counts the same as having no active network.
    NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    if (networkInfo == null || !networkInfo.isConnected()) {
      throw new NoInternetConnectionException();
    }
  }

  private static boolean granted(Context context, String permission) {
    // checkCallingOrSelfPermission also accepts a permission held by the calling process, not only
    // this app.
    return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }
}
