/*
 * Holder of a single integer metric type, read back through getMetricType.
 */
package br.com.obnelia.pagseguro.plugpag.metrics;

public class PlugPagMetricsData {

    private int metricType;

    public PlugPagMetricsData(int metricType) {
        this.metricType = metricType;
    }

    public int getMetricType() {
        return metricType;
    }
}
