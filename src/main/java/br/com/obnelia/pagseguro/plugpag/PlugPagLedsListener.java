package br.com.obnelia.pagseguro.plugpag;

/*
* This listener is called when the device leds
* must be changed.
* */
public interface PlugPagLedsListener {
    /*
     * Altera os leds da maquina.
     * */
    void setLeds(Integer leds);
}
