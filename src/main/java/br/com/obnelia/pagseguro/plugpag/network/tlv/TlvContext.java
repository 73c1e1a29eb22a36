package br.com.obnelia.pagseguro.plugpag.network.tlv;

import br.com.obnelia.pagseguro.plugpag.network.NetworkContext;

/**
 * Request context holding one raw TLV packet; data starts out null.
 */
public class TlvContext extends NetworkContext {

	public byte[] data = null; // Pacote TLV a ser enviado

}
