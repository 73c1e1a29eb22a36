package br.com.obnelia.pagseguro.plugpag.exception;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException;

/**
 * Thrown when the data given for the terminal or pinpad is not valid.
 */
public class PlugPagDeviceInfoException extends PlugPagException {

    /**
     * The message is handed unchanged to PlugPagException.
     */
    public PlugPagDeviceInfoException(String message) {
        super(message);
    }
}
