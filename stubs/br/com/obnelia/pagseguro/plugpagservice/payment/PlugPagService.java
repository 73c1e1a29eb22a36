/*
 * STAND-IN for the terminal's payment service app (PlugPagService), which runs on the payment
 * terminal and exists on no machine here. It is no rebuild of that app: a plain Messenger-served
 * handler that reads Message.what (PlugPag's OPERATION_* codes) and the request intent's extras, and
 * answers msg.replyTo with the update and post-operation intents that the wrapper's service
 * connections read. Every answer is computed from the request and from what happened before
 * (activation, approved and voided transactions, the last card read, the mock settings).
 */
package br.com.obnelia.pagseguro.plugpagservice.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import br.com.obnelia.pagseguro.plugpag.PlugPagEventData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.TerminalCapabilities;

public class PlugPagService extends Handler {

    /** The terminal's modules, as numbered by TerminalCapabilities. */
    private static final List<Integer> MODULES = Arrays.asList(TerminalCapabilities.MODULE_MAG,
            TerminalCapabilities.MODULE_ICC, TerminalCapabilities.MODULE_PICC, TerminalCapabilities.MODULE_PED,
            TerminalCapabilities.MODULE_KEYBOARD, TerminalCapabilities.MODULE_PRINTER, TerminalCapabilities.MODULE_SM,
            TerminalCapabilities.MODULE_MODEM);
    /** The card the terminal's reader holds (a plain test card). */
    private static final String CARD_BIN = "411111";
    private static final String CARD_HOLDER = "1111";
    private static final String CARD_HOLDER_NAME = "CLIENTE TESTE";
    private static final String LIB_VERSION = "stand-in 1.0";
    private static final String APPLICATION_CODE = "PLUGPAG-STAND-IN";
    private static final int MAX_INSTALLMENTS = 12;
    private static final int MAX_MOCK_RESULT = 8;
    private static final int MOCK_DISABLED = 9;

    private final String activationCode;
    private boolean activated;
    private int sequence;
    private final List<Bundle> approved = new ArrayList<>();
    private final Set<String> voided = new HashSet<>();
    private Bundle last;
    private boolean cardRead;
    private boolean mock;
    private int mockResult;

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
            case PlugPag.OPERATION_DEACTIVATE:
                if (activationCode.equals(request.getStringExtra("PP_ACTIVATE_CODE"))) {
                    activated = false;
                    ok(post, "Terminal desativado");
                } else {
                    fail(post, PlugPag.AUTHENTICATION_FAILED, "Código de ativação inválido");
                }
                break;
            case PlugPag.OPERATION_CHECK_AUTHENTICATION:
                post.putExtra("PP_RESULT", activated);
                break;
            case PlugPag.OPERATION_INVALIDATE_AUTHENTICATION:
                activated = false;
                break;
            case PlugPag.OPERATION_PAYMENT:
                pay(msg.replyTo, request, post);
                break;
            case PlugPag.OPERATION_REFUND:
                voidPayment(msg.replyTo, request, post);
                break;
            case PlugPag.OPERATION_CALCULATE_INSTALLMENTS:
                post.putExtra("PP_INSTALLMENTS", installments(request.getStringExtra("PP_PAYMENT_AMOUNT")));
                break;
            case PlugPag.OPERATION_QUERY_LAST_APPROVED_TRANSACTION:
                if (last == null) {
                    fail(post, PlugPag.NO_TRANSACTION_DATA, "Sem transação aprovada");
                } else {
                    post.putExtras(last);
                }
                break;
            case PlugPag.OPERATION_ABORT:
                ok(post, "Operação abortada");
                break;
            case PlugPag.OPERATION_REPRINT_CUSTOMER_RECEIPT:
                reprint(msg.replyTo, post, "Via do cliente");
                break;
            case PlugPag.OPERATION_REPRINT_STABLISHMENT_RECEIPT:
                reprint(msg.replyTo, post, "Via do estabelecimento");
                break;
            case PlugPag.OPERATION_PRINT:
                printFile(msg.replyTo, request, post);
                break;
            case PlugPag.OPERATION_GET_USER_DATA:
                if (activated) {
                    post.putExtra("PP_COMPANYNAME", "Loja do Terminal Ltda").putExtra("PP_NICKNAME", "Loja do Terminal")
                            .putExtra("PP_CNPJCPF", "11222333000181").putExtra("PP_ADDRESS", "Rua das Flores, 100")
                            .putExtra("PP_COMPLEMENT", "Sala 2").putExtra("PP_CITY", "São Paulo").putExtra("PP_STATE", "SP");
                }
                break;
            case PlugPag.OPERATION_GET_CARD_DATA:
                if (cardRead) {
                    post.putExtra("PP_RESULT", String.valueOf(PlugPag.RET_OK)).putExtra("PP_MESSAGE", "Cartão lido")
                            .putExtra("PP_CARD_BIN", CARD_BIN).putExtra("PP_CARD_HOLDER", CARD_HOLDER)
                            .putExtra("PP_CARD_CARD_HOLDER", CARD_HOLDER_NAME);
                } else {
                    post.putExtra("PP_RESULT", String.valueOf(PlugPag.NO_TRANSACTION_DATA))
                            .putExtra("PP_MESSAGE", "Nenhum cartão lido");
                }
                break;
            case PlugPag.OPERATION_GET_LIB_VERSION:
                post.putExtra("PP_RESULT", LIB_VERSION);
                break;
            case PlugPag.OPERATION_GET_APPLICATION_CODE:
                post.putExtra("PP_RESULT", APPLICATION_CODE);
                break;
            case PlugPag.OPERATION_HAS_CAPABILITY:
                post.putExtra("PP_RESULT", MODULES.contains(request.getIntExtra("PP_CAPABILITY", -1)));
                break;
            case PlugPag.OPERATION_ENABLE_MOCK:
                mock = request.getBooleanExtra("HAS_TO_ENABLE_MOCK", false);
                post.putExtra("PP_RESULT", true);
                break;
            case PlugPag.OPERATION_CHECK_MOCK_STATE:
                post.putExtra("PP_RESULT", mock);
                break;
            case PlugPag.OPERATION_SET_MOCK_RESULT:
                int type = request.getIntExtra("HAS_TO_ENABLE_MOCK", -1);
                boolean accepted = mock && type >= 0 && type <= MAX_MOCK_RESULT;
                if (accepted) {
                    mockResult = type;
                }
                post.putExtra("PP_RESULT", accepted);
                break;
            case PlugPag.OPERATION_GET_MOCK_RESULT:
                int code = mock ? mockResult : MOCK_DISABLED;
                post.putExtra("PP_RESULT", code)
                        .putExtra("PP_ERROR_CODE", code == 0 ? PlugPag.ERROR_CODE_OK : String.format(Locale.US, "%04d", code));
                break;
            case PlugPag.OPERATION_SEND_SMS:
                String phone = request.getStringExtra("PP_PHONE_NUMBER");
                post.putExtra("PP_RESULT", find(request.getStringExtra("PP_TRANSACTION_CODE"), null) != null
                        && phone != null && phone.length() >= 10 && phone.chars().allMatch(Character::isDigit));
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
        readCard(replyTo, "APROVADA");
        approve(replyTo, request, post, "Transação aprovada", typeName(type), amount, (char) ('0' + installments),
                request.getStringExtra("PP_PAYMENT_USER_REFERENCE"));
        approved.add(last);
    }

    private void voidPayment(Messenger replyTo, Intent request, Intent post) {
        if (!activated) {
            fail(post, PlugPag.AUTHENTICATION_FAILED, "Terminal não ativado");
            return;
        }
        String transactionCode = request.getStringExtra("PP_TRANSACTION_CODE");
        Bundle original = find(transactionCode, request.getStringExtra("PP_TRANSACTION_ID"));
        if (original == null) {
            fail(post, PlugPag.NO_TRANSACTION_DATA, "Transação não encontrada");
            return;
        }
        readCard(replyTo, "ESTORNO APROVADO");
        voided.add(transactionCode);
        approve(replyTo, request, post, "Estorno aprovado", original.getString("PP_CARD_APPLICATION"),
                original.getInt("PP_ORIGINAL_AMOUNT"), original.getChar("PP_INSTALLMENTS"),
                original.getString("PP_USER_REFERENCE"));
    }

    /** An approved payment, not voided, with this code (and this id, when one is given). */
    private Bundle find(String transactionCode, String transactionId) {
        for (Bundle transaction : approved) {
            if (transaction.getString("PP_TRANSACTION_CODE").equals(transactionCode) && !voided.contains(transactionCode)
                    && (transactionId == null || transaction.getString("PP_TRANSACTION_ID").equals(transactionId))) {
                return transaction;
            }
        }
        return null;
    }

    private void readCard(Messenger replyTo, String outcome) {
        for (int code : new int[]{PlugPagEventData.EVENT_CODE_WAITING_CARD, PlugPagEventData.EVENT_CODE_INSERTED_CARD,
                PlugPagEventData.EVENT_CODE_PIN_REQUESTED, PlugPagEventData.EVENT_CODE_AUTHORIZING}) {
            event(replyTo, code, null);
        }
        cardRead = true;
        event(replyTo, PlugPagEventData.EVENT_CODE_CUSTOM_MESSAGE, outcome);
        event(replyTo, PlugPagEventData.EVENT_CODE_WAITING_REMOVE_CARD, null);
    }

    private void approve(Messenger replyTo, Intent request, Intent post, String message, String application,
                         int amount, char installments, String userReference) {
        sequence++;
        Date now = new Date();
        ok(post, message);
        post.putExtra("PP_TRANSACTION_CODE", String.format(Locale.US, "%016d", sequence))
                .putExtra("PP_TRANSACTION_ID", String.format(Locale.US, "TX%08d", sequence))
                .putExtra("PP_CARD_APPLICATION", application)
                .putExtra("PP_CARD_BIN", CARD_BIN)
                .putExtra("PP_CARD_HOLDER", CARD_HOLDER)
                .putExtra("PP_CARD_HOLDER_NAME", CARD_HOLDER_NAME)
                .putExtra("PP_AMOUNT", String.valueOf(amount))
                .putExtra("PP_ORIGINAL_AMOUNT", amount)
                .putExtra("PP_INSTALLMENTS", installments)
                .putExtra("PP_USER_REFERENCE", userReference)
                .putExtra("PP_DATE", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(now))
                .putExtra("PP_TIME", new SimpleDateFormat("HH:mm:ss", Locale.US).format(now));
        last = new Bundle(post.getExtras());
        if (request.getBooleanExtra("PP_PRINT_RECEIPT", false)) {
            printed(replyTo, PlugPag.MIN_PRINTER_STEPS);
        }
    }

    /** One entry per number of installments, the sale value (in cents) split between them. */
    private static String[] installments(String saleValue) {
        int amount;
        try {
            amount = Integer.parseInt(saleValue);
        } catch (NumberFormatException e) {
            return new String[0];
        }
        List<String> entries = new ArrayList<>();
        for (int n = 1; n <= MAX_INSTALLMENTS && amount / n > 0; n++) {
            int share = amount / n;
            entries.add(String.format(Locale.US, "%dx R$ %d,%02d", n, share / 100, share % 100));
        }
        return entries.toArray(new String[0]);
    }

    private void reprint(Messenger replyTo, Intent post, String copy) {
        if (last == null) {
            fail(post, PlugPag.NO_TRANSACTION_DATA, "Sem transação para reimprimir");
            return;
        }
        printed(replyTo, PlugPag.MIN_PRINTER_STEPS);
        ok(post, copy + " " + last.getString("PP_TRANSACTION_CODE"));
        post.putExtra("PP_STEP", PlugPag.MIN_PRINTER_STEPS);
    }

    private void printFile(Messenger replyTo, Intent request, Intent post) {
        String path = request.getStringExtra("PP_PATH");
        if (path == null || !new File(path).isFile()) {
            fail(post, -1, "Arquivo não encontrado: " + path);
            return;
        }
        int steps = request.getIntExtra("PP_STEP", PlugPag.MIN_PRINTER_STEPS);
        printed(replyTo, steps);
        ok(post, "Impresso " + new File(path).getName());
        post.putExtra("PP_STEP", steps);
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

    private static void printed(Messenger replyTo, int steps) {
        reply(replyTo, new Intent(PlugPag.ACTION_UPDATE).putExtra("PP_ACTION", "PP_ACTION_PRINTER_RESULT")
                .putExtra("PP_RESULT", PlugPag.RET_OK).putExtra("PP_STEP", steps));
    }

    private static void event(Messenger replyTo, int code, String message) {
        reply(replyTo, new Intent(PlugPag.ACTION_UPDATE).putExtra("PP_ACTION", "PP_ACTION_UPDATE_MESSAGE")
                .putExtra("PP_CODE", code).putExtra("PP_MESSAGE", message));
    }

    public static void reply(Messenger replyTo, Intent intent) {
        try {
            replyTo.send(Message.obtain(null, 0, intent));
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
