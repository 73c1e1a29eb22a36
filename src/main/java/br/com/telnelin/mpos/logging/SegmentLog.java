package br.com.telnelin.mpos.logging;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult;
import br.com.telnelin.mpos.model.response.MposPaymentResponse;

/**
 * The SDK's event and error log, written to Android's log under the tag "MposSdk". getInstance
 * returns null until initialize has run.
 */
public class SegmentLog {

    private static final String TAG = "MposSdk";

    /**
     * Stays null until initialize runs and is never cleared. Calling a method on getInstance()
     * before then throws NullPointerException.
     */
    private static SegmentLog instance = null;

    private final String packageName;

    private SegmentLog(Context context) {
        // Only the package name is kept, so the context passed in is not held.
        this.packageName = context.getPackageName();
    }

    /**
     * Creates the instance on the first call; later calls keep it.
     */
    public static void initialize(@NonNull Context context) {
        if (instance == null) {
            instance = new SegmentLog(context.getApplicationContext());
        }
    }

    public static SegmentLog getInstance() {
        return instance;
    }

    public void eventLog(String event, int code, String message) {
        Log.i(TAG, packageName + " " + event + " code=" + code + " message=" + message);
    }

    public void logError(LogError logError) {
        // Passing the exception as the throwable makes Log.e append its stack trace after the
        // entry's text.
        Log.e(TAG, packageName + " " + logError, logError.getException());
    }

    public void logSuccess(MposPaymentResponse paymentResponse, PlugPagTransactionResult result) {
        // The line is built from both objects' toString, so whatever they print ends up in
        // Android's log.
        Log.i(TAG, packageName + " PAYMENT_SUCCESS " + paymentResponse + " " + result);
    }
}
