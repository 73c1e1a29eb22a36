/*
 * The host's part under Robolectric for the mPOS SDK (no stand-in of a real party): starts each test
 * as a fresh app process would (the SDK's singletons unset, none left pointing at an earlier test's
 * application), grants the permissions the SDK checks, bonds pinpads to the Bluetooth adapter, sets
 * the phone's location, and turns the main looper until a callback has answered (the SDK answers
 * on the main thread and on OkHttp's threads), failing when it answers twice.
 */
package br.com.telnelin.mpos;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import br.com.telnelin.mpos.api.MoipOrderAPI;
import br.com.telnelin.mpos.api.MoipPaymentAPI;
import br.com.telnelin.mpos.api.PlugPagPinpadConfigureAPI;
import br.com.telnelin.mpos.api.client.MoipClient;
import br.com.telnelin.mpos.callback.InitCallback;
import br.com.telnelin.mpos.callback.MposCallback;
import br.com.telnelin.mpos.callback.PairedPinpadsCallback;
import br.com.telnelin.mpos.callback.PinpadCallback;
import br.com.telnelin.mpos.logging.SegmentLog;
import br.com.telnelin.mpos.model.response.MposPaymentResponse;
import br.com.telnelin.mpos.preferences.MoipLocalRepository;
import br.com.telnelin.mpos.preferences.SdkSharedPreferences;
import br.com.telnelin.mpos.setup.LocationManager;
import br.com.telnelin.mpos.setup.PinpadManager;
import br.com.telnelin.mpos.setup.PlugPagManager;

public final class MposHost {

    private static final Class<?>[] SINGLETONS = {MoipLocalRepository.class, SdkSharedPreferences.class,
            PlugPagManager.class, LocationManager.class, MoipOrderAPI.class, MoipPaymentAPI.class,
            PlugPagPinpadConfigureAPI.class, PinpadManager.class, SegmentLog.class};

    private MposHost() {
    }

    /** Unsets the SDK's singletons and the client's base URL, as in a new process. */
    public static void freshProcess() {
        for (Class<?> singleton : SINGLETONS) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        MoipClient.setBaseUrl(null);
    }

    public static void grantPermissions(Application application, String... except) {
        List<String> permissions = new ArrayList<>(List.of(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.BLUETOOTH));
        permissions.removeAll(List.of(except));
        shadowOf(application).grantPermissions(permissions.toArray(new String[0]));
    }

    /** Turns the Bluetooth adapter on with pinpads of these names bonded to it, in this order. */
    public static List<BluetoothDevice> bondPinpads(String... names) {
        List<BluetoothDevice> pinpads = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            BluetoothDevice pinpad = ShadowBluetoothDevice.newInstance(String.format("00:11:22:33:44:%02X", i));
            shadowOf(pinpad).setName(names[i]);
            pinpads.add(pinpad);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<>(pinpads));
        return pinpads;
    }

    /** Gives the phone's GPS provider this last known location. */
    public static void setLocation(Application application, double latitude, double longitude) {
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) application.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, location);
    }

    /**
     * One callback for every SDK call: records the actions, and every answer (success, the pinpads
     * found, the payment, or an error); a call answers once.
     */
    public static class Answer implements InitCallback, PinpadCallback, PairedPinpadsCallback, MposCallback {
        public final List<MposAction> actions = Collections.synchronizedList(new ArrayList<>());
        public final List<Object> answers = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onSuccess() {
            answers.add("success");
        }

        @Override
        public void onSuccess(MposPaymentResponse paymentResponse) {
            answers.add(paymentResponse);
        }

        @Override
        public void onPinpadsFound(List<BluetoothDevice> bluetoothDeviceList) {
            answers.add(bluetoothDeviceList);
        }

        @Override
        public void onActionChanged(MposAction action) {
            actions.add(action);
        }

        @Override
        public void onError(MposError error) {
            answers.add(error);
        }

        /**
         * Turns the main looper until the first answer has come, for at most 20 seconds, then for
         * another 300 ms; fails if a second answer came by then.
         */
        @SuppressWarnings("unchecked")
        public <T> T await() throws InterruptedException {
            long end = System.currentTimeMillis() + 20_000;
            while (answers.isEmpty() && System.currentTimeMillis() < end) {
                turn();
            }
            end = System.currentTimeMillis() + 300;
            while (System.currentTimeMillis() < end) {
                turn();
            }
            if (answers.size() > 1) {
                throw new AssertionError("answered more than once: " + answers);
            }
            return answers.isEmpty() ? null : (T) answers.get(0);
        }

        private static void turn() throws InterruptedException {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
