/*
 * STAND-IN for the terminal's payment service app (PlugPagService), which runs on the payment
 * terminal and exists on no machine here. It is no rebuild of that app: a plain Messenger-served
 * handler that reads Message.what (PlugPag's OPERATION_* codes) and the request intent's extras, and
 * answers msg.replyTo with the update and post-operation intents that the wrapper's service
 * connections read. Every answer is computed from the request and from what happened before.
 */
package br.com.obnelia.pagseguro.plugpagservice.payment;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import br.com.obnelia.pagseguro.plugpag.PlugPagEventData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag;

public class PlugPagService extends Handler {

    private final String activationCode;
    private boolean activated;
    private int sequence;

    public PlugPagService(String activationCode) {
        super(Looper.getMainLooper());
        this.activationCode = activationCode;
    }

    public IBinder getBinder() {
        return new Messenger(this).getBinder();
    }

    @Override
    public void handleMessage(Message msg) {
        Intent request = (Intent) msg.obj;
        Intent post = postIntent();
        switch (msg.what) {
            case PlugPag.OPERATION_ACTIVATE:
                activate(request, post);
                break;
            case PlugPag.OPERATION_PAYMENT:
                pay(msg.replyTo, request, post);
                break;
            default:
                fail(post, PlugPag.COMMUNICATION_ERROR, "Operação não suportada: " + msg.what);
        }
        reply(msg.replyTo, post);
    }

    private void activate(Intent request, Intent post) {
        if (activationCode.equals(request.getStringExtra("PP_ACTIVATE_CODE"))) {
            activated = true;
            ok(post, "Terminal ativado");
        } else {
            fail(post, PlugPag.AUTHENTICATION_FAILED, "Código de ativação inválido");
        }
    }

    private void pay(Messenger replyTo, Intent request, Intent post) {
        if (!activated) {
            fail(post, PlugPag.AUTHENTICATION_FAILED, "Terminal não ativado");
            return;
        }
        int type = request.getIntExtra("PP_PAYMENT_TYPE", 0);
        int amount = request.getIntExtra("PP_PAYMENT_AMOUNT", 0);
        int installments = request.getIntExtra("PP_PAYMENT_INSTALLMENTS", 1);
        for (int code : new int[]{PlugPagEventData.EVENT_CODE_WAITING_CARD, PlugPagEventData.EVENT_CODE_INSERTED_CARD,
                PlugPagEventData.EVENT_CODE_PIN_REQUESTED, PlugPagEventData.EVENT_CODE_AUTHORIZING}) {
            event(replyTo, code, null);
        }
        event(replyTo, PlugPagEventData.EVENT_CODE_CUSTOM_MESSAGE, "APROVADA");
        event(replyTo, PlugPagEventData.EVENT_CODE_WAITING_REMOVE_CARD, null);
        sequence++;
        Date now = new Date();
        ok(post, "Transação aprovada");
        post.putExtra("PP_TRANSACTION_CODE", String.format(Locale.US, "%016d", sequence))
                .putExtra("PP_TRANSACTION_ID", String.format(Locale.US, "TX%08d", sequence))
                .putExtra("PP_CARD_APPLICATION", typeName(type))
                .putExtra("PP_AMOUNT", String.valueOf(amount))
                .putExtra("PP_ORIGINAL_AMOUNT", amount)
                .putExtra("PP_INSTALLMENTS", (char) ('0' + installments))
                .putExtra("PP_USER_REFERENCE", request.getStringExtra("PP_PAYMENT_USER_REFERENCE"))
                .putExtra("PP_DATE", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(now))
                .putExtra("PP_TIME", new SimpleDateFormat("HH:mm:ss", Locale.US).format(now));
        if (request.getBooleanExtra("PP_PRINT_RECEIPT", false)) {
            reply(replyTo, new Intent(PlugPag.ACTION_UPDATE).putExtra("PP_ACTION", "PP_ACTION_PRINTER_RESULT")
                    .putExtra("PP_RESULT", PlugPag.RET_OK).putExtra("PP_STEP", PlugPag.MIN_PRINTER_STEPS));
        }
    }

    private static String typeName(int type) {
        switch (type) {
            case PlugPag.TYPE_CREDITO: return "CREDITO";
            case PlugPag.TYPE_DEBITO: return "DEBITO";
            case PlugPag.TYPE_VOUCHER: return "VOUCHER";
            case PlugPag.TYPE_QRCODE: return "QRCODE";
            default: return "DESCONHECIDO";
        }
    }

    private static Intent postIntent() {
        return new Intent(PlugPag.ACTION_POST_OPERATION);
    }

    private static void ok(Intent post, String message) {
        post.putExtra("PP_RESULT", PlugPag.RET_OK).putExtra("PP_ERROR_CODE", PlugPag.ERROR_CODE_OK)
                .putExtra("PP_MESSAGE", message);
    }

    private static void fail(Intent post, int result, String message) {
        post.putExtra("PP_RESULT", result).putExtra("PP_ERROR_CODE", "A" + Math.abs(result))
                .putExtra("PP_MESSAGE", message);
    }

    private static void event(Messenger replyTo, int code, String message) {
        reply(replyTo, new Intent(PlugPag.ACTION_UPDATE).putExtra("PP_ACTION", "PP_ACTION_UPDATE_MESSAGE")
                .putExtra("PP_CODE", code).putExtra("PP_MESSAGE", message));
    }

    private static void reply(Messenger replyTo, Intent intent) {
        try {
            replyTo.send(Message.obtain(null, 0, intent));
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
