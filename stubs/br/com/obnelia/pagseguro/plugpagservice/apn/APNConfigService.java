/*
 * STAND-IN for the terminal's network settings service (APNConfigService, part of the terminal's
 * payment service app), which exists on no machine here. A plain Messenger-served handler that
 * answers the wrapper's SET_PREFERED_NETWORK_OPERATOR request (told by the intent's action) with a
 * Boolean PP_RESULT: the three NETWORK_* values are kept as the terminal's preferred network, any
 * other value is refused.
 */
package br.com.obnelia.pagseguro.plugpagservice.apn;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import br.com.obnelia.pagseguro.plugpagservice.payment.PlugPagService;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PreferredNetworkKt;

public class APNConfigService extends Handler {

    private static final String ACTION_SET_PREFERED_NETWORK = "br.com.obnelia.pagseguro.SET_PREFERED_NETWORK_OPERATOR";

    private int preferredNetwork = PreferredNetworkKt.NETWORK_ALL;

    public APNConfigService() {
        super(Looper.getMainLooper());
    }

    public IBinder getBinder() {
        return new Messenger(this).getBinder();
    }

    @Override
    public void handleMessage(Message msg) {
        Intent request = (Intent) msg.obj;
        int network = request.getIntExtra("PP_PREFERED_NETWORK", -1);
        boolean accepted = ACTION_SET_PREFERED_NETWORK.equals(request.getAction())
                && (network == PreferredNetworkKt.NETWORK_ALL || network == PreferredNetworkKt.NETWORK_3G
                || network == PreferredNetworkKt.NETWORK_2G);
        if (accepted) {
            preferredNetwork = network;
        }
        PlugPagService.reply(msg.replyTo, new Intent(PlugPag.ACTION_POST_OPERATION).putExtra("PP_RESULT", accepted));
    }
}
