package br.com.obnelia.pagseguro.plugpag.network;

/**
 * Transport contract that pairs one request context type with one response type.
 */
public interface NetworkCommunication<REQUEST extends NetworkContext, RESPONSE extends NetworkResponse> {

	/**
	 * Envia uma requisição, aguarda a resposta e a retorna
	 * @param context Contexto com os dados e configurações para envio da requisição
	 * @return A resposta
	 */
	RESPONSE send(REQUEST context);

	/**
	 * Finge o recebimento de uma resposta, para fins de testes
	 * @param mockResponse A resposta simulada
	 */
	void injectMockResponse(RESPONSE mockResponse);

}
