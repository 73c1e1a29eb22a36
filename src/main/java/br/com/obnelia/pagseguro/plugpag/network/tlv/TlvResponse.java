/*
 * TLV response type; getBytes returns a fresh zero-length array each call.
 */
package br.com.obnelia.pagseguro.plugpag.network.tlv;

import br.com.obnelia.pagseguro.plugpag.network.NetworkResponse;

public class TlvResponse extends NetworkResponse {

	@Override
	public byte[] getBytes() {
		return new byte[0];
	}

}
