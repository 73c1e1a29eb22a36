/*
 * Static logging entry points sharing one tag; error overloads take a message, optionally with an
 * exception.
 */
package br.com.obnelia.pagseguro.util;

public class LogFunctions {
    private static final String TAG = "PlugPagLog";

    public static void log(String message) {
    }

    public static void logError(String message, Exception e) {
    }
    public static void logError(String message) {
    }

}
