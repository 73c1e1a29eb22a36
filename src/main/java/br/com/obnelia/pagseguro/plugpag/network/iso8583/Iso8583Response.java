/*
 * ISO 8583 response type; getBytes returns a fresh zero-length array each call.
 */
package br.com.obnelia.pagseguro.plugpag.network.iso8583;

import br.com.obnelia.pagseguro.plugpag.network.NetworkResponse;

public class Iso8583Response extends NetworkResponse {

	@Override
	public byte[] getBytes() {
		return new byte[0];
	}

}
