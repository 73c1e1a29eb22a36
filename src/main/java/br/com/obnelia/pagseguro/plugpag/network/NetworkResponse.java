/*
 * Base type for responses, each exposing its content as bytes.
 */
package br.com.obnelia.pagseguro.plugpag.network;

public abstract class NetworkResponse {

	public abstract byte[] getBytes();

}
