package br.com.obnelia.pagseguro.plugpag.network.iso8583;

import br.com.obnelia.pagseguro.plugpag.network.NetworkContext;

/**
 * Request context holding one raw ISO 8583 packet; data starts out null.
 */
public class Iso8583Context extends NetworkContext {

	public byte[] data = null; // Pacote ISO a ser enviado

}
