/*
 * Unchecked exception that turns a failed initialization result into one readable message.
 */
package br.com.telnelin.mpos.exception;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult;

public class PlugPagConfigurationException extends RuntimeException {

  public PlugPagConfigurationException(PlugPagInitializationResult plugPagInitializationResult) {
    // Result r, message m and code c give "Result: r, Message: m, ErrorCode: c".
    super("Result: " + plugPagInitializationResult.getResult() + ", Message: " + plugPagInitializationResult.getErrorMessage() + ", ErrorCode: " + plugPagInitializationResult.getErrorCode());
  }
}
