/*
 * Stand-in for the Google Play services app behind the fused location client, which is on no
 * machine here: a Robolectric shadow of the FusedLocationProviderClient calls LocationManager makes,
 * answered from Android's own android.location.LocationManager (the newest last known location of
 * the enabled providers, or the next update of a provider). Registered in robolectric.properties.
 */
package br.com.telnelin.mpos.playservices;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;

@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocationProviderClient {

    private LocationManager locationManager;

    @Implementation
    protected void __constructor__(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Implementation
    protected Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }

    /**
     * Listens to every enabled provider on the looper and hands each fix to the callback until the
     * request's number of updates is reached.
     */
    @Implementation
    protected Task<Void> requestLocationUpdates(final LocationRequest request, final LocationCallback callback,
                                                Looper looper) {
        LocationListener listener = new LocationListener() {
            private int delivered = 0;

            @Override
            public void onLocationChanged(Location location) {
                if (delivered >= request.getNumUpdates()) {
                    return; // a fix another provider queued before the listener was removed
                }
                if (++delivered >= request.getNumUpdates()) {
                    locationManager.removeUpdates(this);
                }
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        };
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
        }
        return Tasks.forResult(null);
    }
}
