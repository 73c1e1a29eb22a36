package br.com.obnelia.pagseguro.plugpag;

/**
 * Represents a listener for all the authentication process responses.
 */
public interface PlugPagAuthenticationListener {

  /**
   * Called when the authentication process in server had success
   */
  void onSuccess();

  /**
   * Called when the authentication process in server had an error
   */
  void onError();
}
