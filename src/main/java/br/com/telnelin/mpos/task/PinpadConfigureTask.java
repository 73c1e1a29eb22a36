/*
 * Authenticates a pinpad off the UI thread using Android's AsyncTask. onPreExecute notifies the
 * handler, and doInBackground authenticates the named pinpad through the PlugPagManager singleton.
 * onPostExecute then passes the handler 0 on success or -1025 on failure and drops its reference
 * to the handler.
 */
package br.com.telnelin.mpos.task;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import br.com.telnelin.mpos.MposError;
import br.com.telnelin.mpos.helper.ErrorHandler;
import br.com.telnelin.mpos.logging.LogError;
import br.com.telnelin.mpos.logging.SegmentLog;
import br.com.telnelin.mpos.setup.PlugPagManager;

public class PinpadConfigureTask extends AsyncTask<String, String, Integer> {

  private PinpadConfigureTaskHandler mHandler;

  public PinpadConfigureTask(@NonNull PinpadConfigureTaskHandler handler) {
    this.mHandler = handler;
  }

  @Override protected void onPreExecute() {
    super.onPreExecute();
    this.mHandler.onTaskStart();
  }


  @Override protected Integer doInBackground(String... pinpadNames) {
    // Only the first name is used. A null, empty or null-first argument array skips authentication
    // entirely and still reports 0.
    if (pinpadNames != null && pinpadNames.length > 0 && pinpadNames[0] != null) {
      String pinpadName = pinpadNames[0];
      try {
        PlugPagManager.getInstance().authenticate(pinpadName);
      } catch (Exception e) {
        MposError error = ErrorHandler.handle(e);
        // The error is logged only when the SegmentLog singleton exists. Otherwise the failure is
        // reported solely through the -1025 result.
        if (SegmentLog.getInstance() != null) {
          SegmentLog.getInstance().logError(new LogError().withMposError(error).withPinPadId(pinpadName));
        }
        return -1025;
      }
    }
    return 0;
  }

  @Override protected void onPostExecute(Integer result) {
    super.onPostExecute(result);
    mHandler.onTaskFinished(result);
    // Clearing the field releases the handler after the single run. Executing an AsyncTask
    // instance a second time throws IllegalStateException.
    mHandler = null;
  }
}
