/*
 * Adds a list of paired Bluetooth pinpad devices to the base listener.
 */
package br.com.telnelin.mpos.callback;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface PairedPinpadsCallback extends MoipCallback {

    void onPinpadsFound(List<BluetoothDevice> bluetoothDeviceList);
}
