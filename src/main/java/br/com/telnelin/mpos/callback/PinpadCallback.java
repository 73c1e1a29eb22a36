/*
 * Adds a success signal with no result to the base listener.
 */
package br.com.telnelin.mpos.callback;

public interface PinpadCallback extends MoipCallback {

    void onSuccess();
}
