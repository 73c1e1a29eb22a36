/*
 * Maps a null string to the empty string and returns any other value unchanged.
 */
package br.com.obnelia.pagseguro.plugpag.util;

public class StringUtil {

	private static final String EMPTY_STRING = "";

	public static String replaceNullByEmptyString(final String value) {
		return value != null ? value : EMPTY_STRING;
	}
}
