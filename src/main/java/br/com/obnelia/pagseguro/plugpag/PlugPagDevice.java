package br.com.obnelia.pagseguro.plugpag;

/**
 * A Bluetooth pinpad, identified by its name or address.
 */
public class PlugPagDevice {

    /**
     * Handed unchanged to the native Bluetooth connection call.
     */
    private final String mIdentification;

    public PlugPagDevice(String identification) {
        mIdentification = identification;
    }

    public String getIdentification() {
        return mIdentification;
    }
}
