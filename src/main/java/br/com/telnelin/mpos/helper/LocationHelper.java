package br.com.telnelin.mpos.helper;

import android.content.Context;
import android.location.LocationManager;

public class LocationHelper {

  /**
   * True when the GPS or the network location provider is on.
   */
  public static boolean isLocationEnabled(Context context) {
    // getSystemService can return null. That case counts as location disabled below.
    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    return locationManager != null
        && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
  }
}
