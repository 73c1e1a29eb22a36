package br.com.obnelia.pagseguro.plugpag.metrics;

/**
 * Listener de Metricas do PlugPag.
 */
public interface PlugPagMetricsListener {

    /**
     * Handler para receber o evento de uma metrica
     *
     * @param metricsData objeto com dados relacionados a metrica
     * @return um int polimorfico  conforme contexto do metodo
     */
    int onMetric(PlugPagMetricsData metricsData);

}
