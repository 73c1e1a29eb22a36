/*
 * Hooks called before authentication starts and after it ends, the latter with a result that may
 * be null.
 */
package br.com.obnelia.pagseguro.plugpag.authentication;

import android.support.annotation.Nullable;

interface PlugPagAuthenticationCallback {
    void onPreAuthenticate();
    void onPostAuthenticate(@Nullable final PlugPagAuthenticationResult result);
}
