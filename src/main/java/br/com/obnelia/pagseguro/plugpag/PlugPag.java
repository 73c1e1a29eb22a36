package br.com.obnelia.pagseguro.plugpag;

import android.content.Context;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;

import br.com.obnelia.pagseguro.plugpag.listener.PlugPagConfirmationListener;
import br.com.obnelia.pagseguro.plugpag.listener.PlugPagNativeListener;
import br.com.obnelia.pagseguro.plugpag.persistence.TransactionHistoryService;
import br.com.obnelia.pagseguro.plugpag.qrcode.view.QrCodeActivity;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPaymentData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult;

/**
 * Drives a Bluetooth pinpad. What only the native library and the pinpad do (the connection, the
 * activation, the card transaction, its events and QR data) are the native methods; the native
 * library calls back onNativeEvent, onNativeQrCode and onNativeConfirm while an operation runs.
 */
public class PlugPag {

    // Carregando as configurações relacionadas a lib nativa
    static {
        // This static block runs at class initialization, so the native methods are linked before
        // any instance exists.
        PlugPagLibraryLoader.loadNativeLibraries();
    }

    /**
     * Prefix the native library puts before each text the pinpad displays.
     */
    static final String NATIVE_MESSAGE_PREFIX = "PINPAD:";

    /**
     * Passed to QrCodeActivity as the QR type of a payment.
     */
    private static final int QRTYPE_PAYMENT_TRANSACTION = 0;

    /**
     * Counted down by QrCodeActivity once its views are set up.
     */
    public static CountDownLatch latch;

    /**
     * The QR code screen on display, set by QrCodeActivity.
     */
    public static QrCodeActivity qrCodeActivity;

    private final Context mContext;
    private final PlugPagAppIdentification mAppIdentification;
    /**
     * Starts as a wrapper with no app listener, so mEventListener is never null and onNativeEvent
     * needs no check.
     */
    private PlugPagEventListener mEventListener = new PlugPagNativeListener(NATIVE_MESSAGE_PREFIX, null);
    private PlugPagConfirmationListener mConfirmationListener;

    public PlugPag(Context context, PlugPagAppIdentification appIdentification) {
        mContext = context;
        mAppIdentification = appIdentification;
    }

    public void initBTConnection(PlugPagDevice device) {
        nativeInitBTConnection(device.getIdentification());
    }

    public PlugPagInitializationResult configure(PlugPagConfigurationData configurationData) {
        return nativeConfigure(configurationData.getToken());
    }

    public boolean isAuthenticated() {
        return nativeIsAuthenticated();
    }

    /**
     * The pinpad's texts reach the listener sanitized, through PlugPagNativeListener.
     */
    public void setEventListener(PlugPagEventListener eventListener) {
        mEventListener = new PlugPagNativeListener(NATIVE_MESSAGE_PREFIX, eventListener);
    }

    /**
     * The listener confirms or undoes each transaction the pinpad authorizes; with none, PlugPag
     * confirms at once.
     */
    public void setConfirmationListener(PlugPagConfirmationListener confirmationListener) {
        mConfirmationListener = confirmationListener;
    }

    /**
     * Runs the payment on the pinpad; an approved one is saved in the transaction history.
     */
    public PlugPagTransactionResult doPayment(PlugPagPaymentData paymentData) {
        PlugPagTransactionResult result = nativeDoPayment(paymentData.getType(), paymentData.getAmount(),
                paymentData.getInstallmentType(), paymentData.getInstallments(), paymentData.getUserReference(),
                paymentData.getPrintReceipt());
        // Every result the native call returns goes to the history service before it reaches the
        // caller.
        TransactionHistoryService.getInstance(mContext).saveTransactionHistory(result, mAppIdentification, true);
        return result;
    }

    // Chamado pela lib nativa a cada evento da operação em curso
    private int onNativeEvent(int eventCode, String message) {
        // The int the listener returns goes back to the native library unchanged.
        return mEventListener.onEvent(new PlugPagEventData(eventCode, message));
    }

    // Chamado pela lib nativa quando o pinpad autorizou a transação: true a conclui, false a desfaz
    private boolean onNativeConfirm(PlugPagTransactionResult result) throws InterruptedException {
        // With no confirmation listener, the transaction is concluded at once.
        if (mConfirmationListener == null) {
            return true;
        }
        // With capacity 1, the listener's first answer is kept and offer() drops any later one.
        // take() blocks the native thread until an answer arrives, so a listener that never
        // answers leaves the operation waiting.
        BlockingQueue<Boolean> answer = new ArrayBlockingQueue<>(1);
        mConfirmationListener.onTransactionConfirm(result, answer::offer);
        return answer.take();
    }

    // Chamado pela lib nativa com o QR code de um pagamento: retorna quando a tela está aberta,
    // cujo Cancelar aborta a operação em curso
    private void onNativeQrCode(String qrCodeData, int amount) throws InterruptedException {
        // The latch has to exist before startActivity, because QrCodeActivity counts it down once
        // its views are set up. A new latch is made for each QR code.
        latch = new CountDownLatch(1);
        mContext.startActivity(QrCodeActivity.newInstance(mContext, qrCodeData, amount, QRTYPE_PAYMENT_TRANSACTION));
        latch.await();
        // qrCodeActivity is read only after the latch opens, by which time the activity has set
        // it.
        qrCodeActivity.setCancelListener(this::nativeAbort);
    }

    private native void nativeInitBTConnection(String deviceIdentification);

    private native PlugPagInitializationResult nativeConfigure(String token);

    private native boolean nativeIsAuthenticated();

    // Ends the operation in progress, which then returns OPERATION_ABORTED
    private native void nativeAbort();

    private native PlugPagTransactionResult nativeDoPayment(int type, int amount, int installmentType,
                                                           int installments, String userReference,
                                                           boolean printReceipt);
}
