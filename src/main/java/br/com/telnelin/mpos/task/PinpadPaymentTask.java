/*
 * Runs a card payment off the UI thread with Android's AsyncTask while forwarding pinpad events.
 * The task registers itself as the PlugPag event listener, and onEvent republishes each event
 * through publishProgress. AsyncTask then delivers each event to onProgressUpdate on the main
 * thread, which hands it to the handler. onPostExecute passes the transaction result to the
 * handler, or null when no payment data was supplied, and then clears both references.
 */
package br.com.telnelin.mpos.task;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import br.com.telnelin.mpos.setup.PlugPagManager;
import br.com.obnelia.pagseguro.plugpag.PlugPag;
import br.com.obnelia.pagseguro.plugpag.PlugPagEventData;
import br.com.obnelia.pagseguro.plugpag.PlugPagEventListener;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPaymentData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult;

public class PinpadPaymentTask extends AsyncTask<PlugPagPaymentData, PlugPagEventData, PlugPagTransactionResult> implements PlugPagEventListener {

  private PinpadPaymentTaskHandler mHandler;
  private  PlugPagPaymentData mPaymentData = null;

  public PinpadPaymentTask(@NonNull PinpadPaymentTaskHandler handler) {
    this.mHandler = handler;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    mHandler.onTaskStart();
  }

  @Override
  protected PlugPagTransactionResult doInBackground(PlugPagPaymentData... plugPagPaymentData) {
    // Stays null when no usable payment data is passed, and that null reaches the handler in
    // onPostExecute.
    PlugPagTransactionResult result = null;
    if (plugPagPaymentData != null && plugPagPaymentData.length > 0 && plugPagPaymentData[0] != null) {
      PlugPag plugpag = PlugPagManager.getInstance().getPlugPag();
      // The listener must be registered before doPayment, or events raised during the payment
      // would not reach onEvent.
      plugpag.setEventListener(this);
      mPaymentData = plugPagPaymentData[0];
      result = plugpag.doPayment(mPaymentData);
    }
    return result;
  }

  @Override
  protected void onProgressUpdate(PlugPagEventData... values) {
    super.onProgressUpdate(values);
    // Events delivered after onPostExecute has cleared mHandler, or events with no data, are
    // dropped silently.
    if (values != null && values.length > 0 && values[0] != null && mHandler != null) {
      mHandler.onProgressPublished(values[0]);
    }
  }

  @Override
  protected void onPostExecute(PlugPagTransactionResult plugPagTransactionResult) {
    super.onPostExecute(plugPagTransactionResult);
    if (mHandler != null) {
      mHandler.onTaskFinished(plugPagTransactionResult);
    }
    mPaymentData = null;
    mHandler = null;
  }

  @Override
  public int onEvent(PlugPagEventData plugPagEventData) {
    publishProgress(plugPagEventData);

    // This always returns 0, whatever the event contains.
    return 0;
  }
}
