package br.com.telnelin.mpos.setup;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import androidx.annotation.Nullable;

import br.com.telnelin.mpos.MposErrorList;
import br.com.telnelin.mpos.api.PlugPagPinpadConfigureAPI;
import br.com.telnelin.mpos.callback.PairedPinpadsCallback;
import br.com.telnelin.mpos.callback.PinpadCallback;
import br.com.telnelin.mpos.exception.PinpadNotFoundException;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the pinpads bonded to the phone's Bluetooth adapter and which one is in use.
 */
public class PinpadManager {

    /**
     * Created on the first getInstance call, it keeps the chosen pinpad across calls.
     */
    private static PinpadManager instance = null;

    /**
     * Null means no pinpad has been chosen yet, so the name lookups start from the first bonded
     * device.
     */
    private BluetoothDevice pinpad = null;

    public static PinpadManager getInstance() {
        if (instance == null) {
            instance = new PinpadManager();
        }
        return instance;
    }

    /**
     * Reports the bonded devices; the adapter must be on and hold at least one.
     */
    public void searchPairedPinpads(PairedPinpadsCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing adapter counts as Bluetooth being off.
        if (adapter == null || !adapter.isEnabled()) {
            callback.onError(MposErrorList.BLUETOOTH_NOT_ENABLED);
            return;
        }
        List<BluetoothDevice> devices = bondedDevices();
        if (devices.isEmpty()) {
            callback.onError(MposErrorList.POS_CONNECTION_NOT_FOUND);
            return;
        }
        callback.onPinpadsFound(devices);
    }

    /**
     * Makes the device the current pinpad and connects to it.
     */
    public void checkPinpadConfiguration(PinpadCallback callback, BluetoothDevice device) {
        // The device becomes current before connecting, so a later getNextPinpadName continues
        // after it.
        setPinpad(device);
        PlugPagPinpadConfigureAPI.getInstance().execute(device.getName(), callback);
    }

    /**
     * Sets the pinpad in use; null makes the first bonded one current on the next getPinpadName.
     */
    public void setPinpad(@Nullable BluetoothDevice device) {
        this.pinpad = device;
    }

    /**
     * The current pinpad's name, or the first bonded one's when none was chosen.
     */
    public String getPinpadName() throws PinpadNotFoundException {
        if (pinpad == null) {
            return getNextPinpadName();
        }
        return pinpad.getName();
    }

    /**
     * Moves on to the bonded pinpad after the current one; throws when all were tried.
     */
    public String getNextPinpadName() throws PinpadNotFoundException {
        List<BluetoothDevice> devices = bondedDevices();
        // indexOf gives -1 for null or a device no longer bonded, so the search restarts at index
        // 0. Example: with 3 bonded devices and the current one at 2, next is 3, which throws.
        int next = devices.indexOf(pinpad) + 1;
        if (next >= devices.size()) {
            throw new PinpadNotFoundException();
        }
        // The current pinpad moves before the caller connects, so each call advances by exactly
        // one device.
        pinpad = devices.get(next);
        return pinpad.getName();
    }

    /**
     * A fresh list is built on every call. Its order follows the adapter's bonded set, and that
     * order decides which pinpad counts as first.
     */
    private static List<BluetoothDevice> bondedDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<BluetoothDevice> devices = new ArrayList<>();
        // A null bonded set yields an empty list.
        if (adapter != null && adapter.getBondedDevices() != null) {
            devices.addAll(adapter.getBondedDevices());
        }
        return devices;
    }
}
