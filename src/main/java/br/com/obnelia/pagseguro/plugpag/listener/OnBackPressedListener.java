/*
 * Callback for a back press that returns a boolean to its caller.
 */
package br.com.obnelia.pagseguro.plugpag.listener;

public interface OnBackPressedListener {
    boolean onBackPressed();
}
