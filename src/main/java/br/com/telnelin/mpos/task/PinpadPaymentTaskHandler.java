package br.com.telnelin.mpos.task;

import br.com.obnelia.pagseguro.plugpag.PlugPagEventData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult;

/**
 * Receives PinpadPaymentTask's start, the pinpad's events and the payment result (null when no
 * payment data was given) on the main thread.
 */
public interface PinpadPaymentTaskHandler {

  void onTaskStart();

  /**
   * Called once per event, in the order they were published, and never with null.
   */
  void onProgressPublished(PlugPagEventData eventData);

  void onTaskFinished(PlugPagTransactionResult result);
}
