/*
 * STAND-IN for the terminal's prepaid mobile recharge service (SmartRechargeService, part of the
 * terminal's payment service app, behind it the carriers' recharge network), which exists on no
 * machine here. A plain Messenger-served handler that answers SmartRecharge's
 * OPERATION_PREPAID_MOBILE_RECHARGE with the post-operation intent MobPaymentServiceConnection reads:
 * the phone number recharged, the carrier the recharge network gave this stand-in, and a new
 * transaction code per recharge.
 */
package br.com.obnelia.pagseguro.plugpagservice.mobilecarrier;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import br.com.obnelia.pagseguro.plugpagservice.payment.PlugPagService;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.SmartRecharge;

public class SmartRechargeService extends Handler {

    private final String carrier;
    private int sequence;

    public SmartRechargeService(String carrier) {
        super(Looper.getMainLooper());
        this.carrier = carrier;
    }

    public IBinder getBinder() {
        return new Messenger(this).getBinder();
    }

    @Override
    public void handleMessage(Message msg) {
        Intent request = (Intent) msg.obj;
        Intent post = new Intent(PlugPag.ACTION_POST_OPERATION);
        if (msg.what != SmartRecharge.OPERATION_PREPAID_MOBILE_RECHARGE) {
            post.putExtra("PP_RESULT", PlugPag.COMMUNICATION_ERROR).putExtra("PP_MESSAGE", "Operação não suportada: " + msg.what);
        } else {
            sequence++;
            Date now = new Date();
            post.putExtra("PP_RESULT", PlugPag.RET_OK).putExtra("PP_ERROR_CODE", PlugPag.ERROR_CODE_OK)
                    .putExtra("PP_MESSAGE", "Recarga efetuada")
                    .putExtra("PP_TRANSACTION_CODE", String.format(Locale.US, "%016d", sequence))
                    .putExtra("PP_TRANSACTION_ID", String.format(Locale.US, "RC%08d", sequence))
                    .putExtra("PP_MOBILE_NUMBER", request.getStringExtra("PP_MOBILE_NUMBER"))
                    .putExtra("CARRIER_NAME", carrier)
                    .putExtra("PP_PAYMENT_TYPE", "RECARGA_PRE_PAGO")
                    .putExtra("PP_USER_REFERENCE", request.getStringExtra("PP_PAYMENT_USER_REFERENCE"))
                    .putExtra("PP_DATE", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(now))
                    .putExtra("PP_TIME", new SimpleDateFormat("HH:mm:ss", Locale.US).format(now));
            if (request.getBooleanExtra("PP_PRINT_RECEIPT", false)) {
                PlugPagService.reply(msg.replyTo, new Intent(PlugPag.ACTION_UPDATE)
                        .putExtra("PP_ACTION", "PP_ACTION_PRINTER_RESULT").putExtra("PP_RESULT", PlugPag.RET_OK)
                        .putExtra("PP_STEP", PlugPag.MIN_PRINTER_STEPS));
            }
        }
        PlugPagService.reply(msg.replyTo, post);
    }
}
