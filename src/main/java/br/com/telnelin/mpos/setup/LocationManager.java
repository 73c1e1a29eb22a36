/*
 * Finds the device's position through the fused location provider and turns it into a device
 * record holding latitude, longitude and the WebView user agent. That record is handed to the
 * payment flow, which then moves to the order-creation step. A single shared instance is created
 * by initialize or by the first getInstance call that passes a context. getLastLocation tries the
 * cached fix first and falls back to a one-shot live request. Each failure path logs the error and
 * reports it through the callback.
 */
package br.com.telnelin.mpos.setup;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.telnelin.mpos.MposAction;
import br.com.telnelin.mpos.MposError;
import br.com.telnelin.mpos.MposErrorList;
import br.com.telnelin.mpos.api.model.payment.MoipDevice;
import br.com.telnelin.mpos.api.model.payment.MoipGeolocation;
import br.com.telnelin.mpos.callback.MposCallback;
import br.com.telnelin.mpos.helper.LocationHelper;
import br.com.telnelin.mpos.helper.PaymentFlowHelper;
import br.com.telnelin.mpos.logging.LogError;
import br.com.telnelin.mpos.logging.SegmentLog;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class LocationManager {

    private final String userAgent;
    /**
     * Shared instance; stays null until some call supplies a non-null context.
     */
    private static LocationManager instance = null;
    private final Context appContext;
    /**
     * Replaced in startLocationUpdates by a client built from the application context.
     */
    private FusedLocationProviderClient locationClient;

    public LocationManager(Context context) {
        locationClient = LocationServices.getFusedLocationProviderClient(context);

        // A WebView is created only to read its default user agent string, which is stored on
        // every device record built later.
        userAgent = new WebView(context).getSettings().getUserAgentString();
        // The application context outlives any Activity passed in, so the long-lived shared
        // instance keeps that one instead.
        appContext = context.getApplicationContext();
    }

    public static void initialize(@NonNull Context context) {
        getInstance(context);
    }

    /**
     * Returns null if neither initialize nor getInstance(context) has run yet.
     */
    public static LocationManager getInstance() {
        return getInstance(null);
    }


    /**
     * The first non-null context creates the instance; contexts passed on later calls are ignored.
     */
    public static LocationManager getInstance(@Nullable Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new LocationManager(context);
            }
        }
        return instance;
    }

    public void getLastLocation(MposCallback callback) {
        // When location services are off, no request is made and the not-found error is reported
        // instead.
        if (LocationHelper.isLocationEnabled(appContext)) {
            callback.onActionChanged(MposAction.GETTING_USER_LOCATION);
            locationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {

                public void onComplete(@NonNull Task<Location> task) {
                    // A failed task throws on getResult, so its failure is reported instead
                    if (!task.isSuccessful()) {
                        reportError(callback, appContext, MposErrorList.APP_GEOLOCATION_CONNECTION_FAILED);
                        return;
                    }
                    // A successful task can still yield null when the provider has no cached fix.
                    Location lastLocation = task.getResult();
                    if (lastLocation == null) {
                        // No cached location available, request a fresh one
                        startLocationUpdates(callback);
                    } else {
                        buildDevice(lastLocation, callback);
                    }
                }
            });
        } else {
            reportError(callback, appContext, MposErrorList.APP_GEOLOCATION_NOT_FOUND);
        }
    }

    /**
     * Only latitude and longitude are copied. LOCATION_RETURNED is reported before the flow
     * advances to order creation.
     */
    private void buildDevice(Location location, @NonNull MposCallback callback) {
        MoipGeolocation geolocation = new MoipGeolocation();
        geolocation.setLatitude(location.getLatitude());
        geolocation.setLongitude(location.getLongitude());
        MoipDevice device = new MoipDevice();
        device.setGeolocation(geolocation);
        device.setUserAgent(userAgent);
        callback.onActionChanged(MposAction.LOCATION_RETURNED);
        PaymentFlowHelper.setDeviceRequest(device);
        PaymentFlowHelper.action(PaymentFlowHelper.Step.CREATE_MOIP_ORDER, callback);
    }

    /**
     * Logs the error first, then notifies the callback.
     */
    private void reportError(@NonNull MposCallback callback, Context context, MposError mposError) {
        SegmentLog.getInstance().logError(new LogError().withMposError(mposError));
        callback.onError(mposError);
    }

    private void startLocationUpdates(MposCallback callback) {
        // A single high-accuracy fix is requested. Intervals are in milliseconds, and
        // setNumUpdates(1) makes the provider stop after the first result.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10L);
        locationRequest.setFastestInterval(1L);
        locationRequest.setNumUpdates(1);
        locationClient = LocationServices.getFusedLocationProviderClient(appContext);
        locationClient.requestLocationUpdates(locationRequest, new LocationCallback() {

            public void onLocationResult(LocationResult locationResult) {
                // A result without a location is treated like a connection failure, so the caller
                // always gets either a device or an error.
                Location lastLocation = locationResult.getLastLocation();
                if (lastLocation == null) {
                    reportError(callback, appContext, MposErrorList.APP_GEOLOCATION_CONNECTION_FAILED);
                } else {
                    buildDevice(lastLocation, callback);
                }
            }
        }, Looper.myLooper());
    }
}
