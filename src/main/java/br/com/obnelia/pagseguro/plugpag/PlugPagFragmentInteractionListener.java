package br.com.obnelia.pagseguro.plugpag;

import android.content.Intent;

import androidx.annotation.NonNull;

public interface PlugPagFragmentInteractionListener {
    /**
     * Constants name the Intent action and extra keys that interact() receivers must match exactly
     * when showing a snackbar.
     */
    String ACTION_SHOW_SNACKBAR = "ACTION_SHOW_SNACKBAR";
    String KEY_TITLE = "KEY_TITLE";
    String KEY_MESSAGE = "KEY_MESSAGE";

    /**
     * Execute the interaction requested by the fragments
     * @param intent The interaction intent define
     */
    void interact(@NonNull Intent intent);
}
