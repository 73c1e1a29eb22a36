/*
 * Empty base type for the request context given to send.
 */
package br.com.obnelia.pagseguro.plugpag.network;

public abstract class NetworkContext {

}
