/*
 * Callback taking event logger data as a recorded event or a breadcrumb, each returning an int.
 */
package br.com.obnelia.pagseguro.plugpag;

import java.io.Serializable;

public interface PlugPagEventLoggerListener extends Serializable {
    public int recordEvent(PlugPagEventLoggerData plugPagEventLoggerData);
    int recordBreadCrumb(PlugPagEventLoggerData plugPagEventLoggerData);
}
