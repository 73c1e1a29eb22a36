/*
 * Implements the generic NetworkCommunication contract for ISO 8583 traffic, fixing its request
 * type to Iso8583Context and its response type to Iso8583Response.
 */
package br.com.obnelia.pagseguro.plugpag.network.iso8583;

import br.com.obnelia.pagseguro.plugpag.network.NetworkCommunication;

public class Iso8583Communication implements NetworkCommunication<Iso8583Context, Iso8583Response> {

	public static final String LOG_TAG = "PlugPag-Network-TLV";
	
	@Override
	public Iso8583Response send(Iso8583Context context) {
		return null;
	}

	@Override
	public void injectMockResponse(Iso8583Response mockResponse) {
		
	}

}
