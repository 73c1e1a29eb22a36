/*
 * Implements the generic NetworkCommunication contract for TLV traffic, fixing its request type to
 * TlvContext and its response type to TlvResponse.
 */
package br.com.obnelia.pagseguro.plugpag.network.tlv;

import br.com.obnelia.pagseguro.plugpag.network.NetworkCommunication;

public class TlvCommunication implements NetworkCommunication<TlvContext, TlvResponse> {

	public static final String LOG_TAG = "PlugPag-Network-TLV";

	@Override
	public TlvResponse send(TlvContext context) {
		return null;
	}

	@Override
	public void injectMockResponse(TlvResponse mockResponse) {

	}

}
