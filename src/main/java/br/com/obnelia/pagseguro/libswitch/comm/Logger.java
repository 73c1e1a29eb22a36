/*
 * Static printLog entry points that take a message and, optionally, an exception.
 */
package br.com.obnelia.pagseguro.libswitch.comm;

class Logger {

    static void printLog(String message) {
    }

    static void printLog(String message, Exception e) {
    }
}
