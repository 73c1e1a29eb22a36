package br.com.obnelia.pagseguro.plugpag;

import java.io.Serializable;

/*
* This listener is called when an event must
* be sent to the app's integrator.
* */
public interface PlugPagEventListener extends Serializable {
    /*
    * O evento será enviado através da implementação dessa interface.
    * */
    int onEvent(PlugPagEventData plugPagEventData);
}
