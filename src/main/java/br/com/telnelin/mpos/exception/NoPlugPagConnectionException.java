/*
 * Unchecked exception whose message names the device, by its identification, that could not be
 * reached.
 */
package br.com.telnelin.mpos.exception;

import br.com.obnelia.pagseguro.plugpag.PlugPagDevice;

public class NoPlugPagConnectionException extends RuntimeException {

  public NoPlugPagConnectionException(PlugPagDevice plugPagDevice) {
    // A null device throws NullPointerException here.
    super("We're not able to connect to device: " + plugPagDevice.getIdentification());
  }
}
