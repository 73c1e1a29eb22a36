package br.com.obnelia.pagseguro.plugpag.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CurrencyUtil {

	/**
	 * Formats a value in reais, e.g. 12.5 becomes "R$ 12,50" and 1234.5 "R$ 1.234,50".
	 */
	public static String formatMonetaryValue(double value) {
		// A new formatter is built per call, since DecimalFormat instances are not thread-safe and
		// are not shared here.
		DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));
		return "R$ " + format.format(value);
	}
}
