/*
 * Stand-in for the native PlugPag library and the Bluetooth pinpad it drives, which exist on no
 * machine here: a Robolectric shadow implementing PlugPag's native methods, registered for every
 * test and example in src/test/resources/robolectric.properties (with instrumentedPackages for the
 * plugpag package, so that System.loadLibrary is a no-op there). It answers from its input:
 * configure connects only to a device bonded to the enabled Bluetooth adapter (else -1025) and
 * authenticates with a non-empty token; a payment needs that authentication, reports the events of
 * a card payment, asks PlugPag to confirm the authorized transaction (onNativeConfirm), and then
 * approves it with fresh codes, or returns it undone (not approved) when it is not confirmed. A QR
 * code payment hands its text to PlugPag, then waits until the buyer pays or the operation is
 * aborted: the buyer paying is the host's part, the static payQrCode() made by a test or example
 * whose QR payment should go through; an abort ends the wait with OPERATION_ABORTED (-1028).
 */
package br.com.obnelia.pagseguro.nativelib;

import static br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag.AUTHENTICATION_FAILED;
import static br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag.OPERATION_ABORTED;
import static br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag.RET_OK;
import static br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag.TYPE_QRCODE;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import br.com.obnelia.pagseguro.plugpag.PlugPag;
import br.com.obnelia.pagseguro.plugpag.PlugPagEventData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult;

@Implements(PlugPag.class)
public class ShadowPlugPag {

    public static final int DEVICE_NOT_FOUND = -1025;
    public static final int TRANSACTION_UNDONE = -1;
    private static final String PREFIX = "PINPAD:";

    // The QR code payment on display: completed true when the buyer pays, false when aborted
    private static volatile CompletableFuture<Boolean> qrCodePaid = new CompletableFuture<>();

    @RealObject
    private PlugPag realPlugPag;
    private String deviceIdentification;
    private boolean authenticated;

    @Implementation
    protected void nativeInitBTConnection(String deviceIdentification) {
        this.deviceIdentification = deviceIdentification;
        authenticated = false;
    }

    @Implementation
    protected PlugPagInitializationResult nativeConfigure(String token) {
        authenticated = false;
        if (!isBonded(deviceIdentification)) {
            return new PlugPagInitializationResult(DEVICE_NOT_FOUND, "A1025", "Pinpad não encontrado");
        }
        if (token == null || token.isEmpty()) {
            return new PlugPagInitializationResult(AUTHENTICATION_FAILED, "A1033", "Token inválido");
        }
        authenticated = true;
        return new PlugPagInitializationResult(RET_OK, "0000", "");
    }

    @Implementation
    protected boolean nativeIsAuthenticated() {
        return authenticated;
    }

    /**
     * The buyer pays the QR code on display.
     */
    public static void payQrCode() {
        qrCodePaid.complete(true);
    }

    @Implementation
    protected void nativeAbort() {
        qrCodePaid.complete(false);
    }

    @Implementation
    protected PlugPagTransactionResult nativeDoPayment(int type, int amount, int installmentType,
                                                      int installments, String userReference,
                                                      boolean printReceipt) {
        if (!authenticated) {
            return result(AUTHENTICATION_FAILED, "A1033", "PINPAD NAO AUTENTICADO", null, null,
                    userReference, amount, installments, type);
        }
        String transactionCode = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
        if (type == TYPE_QRCODE) {
            qrCodePaid = new CompletableFuture<>();
            ReflectionHelpers.callInstanceMethod(realPlugPag, "onNativeQrCode",
                    ClassParameter.from(String.class, "plugpag://qrcode?code=" + transactionCode + "&amount=" + amount),
                    ClassParameter.from(int.class, amount));
            if (!qrCodePaid.join()) {
                event(PlugPagEventData.EVENT_CODE_CUSTOM_MESSAGE, "OPERACAO", "CANCELADA");
                return result(OPERATION_ABORTED, "A1028", "OPERACAO CANCELADA", null, null,
                        userReference, amount, installments, type);
            }
        } else {
            event(PlugPagEventData.EVENT_CODE_WAITING_CARD, "INSIRA OU PASSE", "O CARTAO");
            event(PlugPagEventData.EVENT_CODE_INSERTED_CARD, "CARTAO INSERIDO", "");
            event(PlugPagEventData.EVENT_CODE_PIN_REQUESTED, "SENHA:", "");
        }
        event(PlugPagEventData.EVENT_CODE_AUTHORIZING, "PROCESSANDO", "");
        PlugPagTransactionResult approved = result(RET_OK, "0000", "APROVADA", transactionCode,
                UUID.randomUUID().toString(), userReference, amount, installments, type);
        boolean confirmed = ReflectionHelpers.callInstanceMethod(realPlugPag, "onNativeConfirm",
                ClassParameter.from(PlugPagTransactionResult.class, approved));
        if (type != TYPE_QRCODE) {
            event(PlugPagEventData.EVENT_CODE_WAITING_REMOVE_CARD, "RETIRE O CARTAO", "");
        }
        return confirmed ? approved : result(TRANSACTION_UNDONE, "A0001", "TRANSACAO DESFEITA", transactionCode,
                approved.getTransactionId(), userReference, amount, installments, type);
    }

    private static boolean isBonded(String identification) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (identification == null || adapter == null || !adapter.isEnabled()) {
            return false;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (identification.equals(device.getName()) || identification.equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    // The pinpad's display: two lines of 16 characters, behind the library's prefix
    private void event(int code, String line1, String line2) {
        String text = PREFIX + String.format("%-16s\n%-16s", line1, line2);
        ReflectionHelpers.callInstanceMethod(realPlugPag, "onNativeEvent",
                ClassParameter.from(int.class, code), ClassParameter.from(String.class, text));
    }

    private PlugPagTransactionResult result(int result, String errorCode, String message, String transactionCode,
                                            String transactionId, String userReference, int amount,
                                            int installments, int type) {
        Date now = new Date();
        return new PlugPagTransactionResult(message, errorCode, transactionCode, transactionId,
                new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now),
                new SimpleDateFormat("HH:mm:ss", Locale.US).format(now),
                null, null, null, null, userReference, deviceIdentification, String.valueOf(amount),
                null, null, null, null, null, result, null, null, null, (char) ('0' + installments), amount,
                0, null, null, type, null, null, null, null);
    }
}
