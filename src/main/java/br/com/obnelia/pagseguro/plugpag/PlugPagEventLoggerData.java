package br.com.obnelia.pagseguro.plugpag;

import java.io.Serializable;

/**
 * One entry handed to a PlugPagEventLoggerListener.
 */
public class PlugPagEventLoggerData implements Serializable {
}
