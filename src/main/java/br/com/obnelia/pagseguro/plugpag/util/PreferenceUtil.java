/*
 * Opens private SharedPreferences, either under a given name or under one default file name, and
 * reads, writes and clears string values in that default file. Writes use apply, so they are saved
 * asynchronously and no failure reaches the caller; getString gives null for an absent key.
 */
package br.com.obnelia.pagseguro.plugpag.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

	private static final String PREFERENCES_NAME = "PLUG_PAG_PREFERENCES";

	public static SharedPreferences prefs(final Context context, final String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * @return Preferências padrão
	 */
	public static SharedPreferences prefs(final Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Apaga preferências padrão
	 */
	public void clear(final Context context) {
		prefs(context).edit().clear().apply();
	}

	public static String getString(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static void setString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

}
