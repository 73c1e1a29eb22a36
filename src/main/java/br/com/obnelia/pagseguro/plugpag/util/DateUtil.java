package br.com.obnelia.pagseguro.plugpag.util;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtil {

	private static final String DATE_FORMAT = "dd-MM-yyyy";
	/**
	 * One shared dd-MM-yyyy parser with a fixed pt-BR locale, so the result does not depend on the
	 * device locale. SimpleDateFormat is not thread-safe, so getDate is synchronized.
	 */
	private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, new Locale("pt", "BR"));

	public static synchronized Date getDate(String date) {

		if (date == null) {
			// Both null input and unparseable input throw PlugPagException; the cause of a parse
			// failure is not kept.
			throw new PlugPagException("Parametro date não pode ser null");
		}

		Date result = null;

		try {

			result = simpleDateFormat.parse(date);

		} catch (Exception e) {
			throw new PlugPagException("Falha na conversão de data");
		}

		return result;

	}

	public static String currentDateString() {
		// A new formatter on each call, with the same pattern and locale as getDate.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, new Locale("pt", "BR"));
		return sdf.format(new Date());
	}

	/**
	 * Retorna a diferença entre a data inicio e data fim na unidade informada
	 * (milissegundos quando nenhuma unidade é informada)
	 *
	 * @param dataInicio data inicial
	 * @param dataFim data final
	 * @param timeUnit unidade do resultado
	 * @return a diferença, ou 0 se alguma das datas for nula
	 */
	public static long diff(Date dataInicio, Date dataFim, TimeUnit timeUnit) {

		if (dataInicio == null || dataFim == null) {
			return 0;
		}

		// Negative when dataFim is before dataInicio.
		long diff = dataFim.getTime() - dataInicio.getTime();

		if (timeUnit == null || timeUnit == TimeUnit.MILLISECONDS) {
			return diff;
		}

		// convert truncates toward zero, so 90,000 ms in MINUTES gives 1.
		return timeUnit.convert(diff, TimeUnit.MILLISECONDS);
	}


}
