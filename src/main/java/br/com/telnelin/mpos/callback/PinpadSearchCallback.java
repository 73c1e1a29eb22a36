/*
 * Receives a found pinpad as a BluetoothDevice, or an error.
 */
package br.com.telnelin.mpos.callback;

import android.bluetooth.BluetoothDevice;

import br.com.telnelin.mpos.MposError;

public interface PinpadSearchCallback {

    void onPinpadFound(BluetoothDevice device);

    void onError(MposError error);
}
