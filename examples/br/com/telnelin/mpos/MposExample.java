/*
 * Walks one app through the mPOS SDK as a Robolectric test, inside a payment API object that the
 * try-with-resources block opens and closes. First the host gets permissions, two bonded pinpads
 * and a location. Each SDK call then gets a fresh MposHost.Answer as its callback, and the test
 * takes the value from await(). The calls are init, the paired-pinpad search, a connection check
 * on the first pinpad, and finally a charge whose outcome is printed.
 */
package br.com.telnelin.mpos;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import br.com.telnelin.mpos.api.client.MoipClient;
import br.com.telnelin.mpos.api.server.PaymentApiStandIn;
import br.com.telnelin.mpos.authentication.BasicAuth;
import br.com.telnelin.mpos.model.request.ItemRequest;
import br.com.telnelin.mpos.model.request.MposPaymentRequest;
import br.com.telnelin.mpos.model.response.MposPaymentResponse;

/**
 * The mPOS SDK's example: an app initializes the SDK, lists and checks its pinpads, and charges
 * R$ 25,00 on credit in 2 installments.
 * Run with: bash build.sh -q test -Dtest=MposExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class MposExample {

    @Test
    public void run() throws Exception {
        MposHost.freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: the payment API is the stand-in in stubs/, the phone has two bonded
        // pinpads, the permissions the SDK asks for and a location.
        try (PaymentApiStandIn api = PaymentApiStandIn.basic("TOKEN-EXEMPLO", "KEY-EXEMPLO",
                "MPA-EXEMPLO", "LOJA EXEMPLO")) {
            // Points the client at the API's address, so the SDK's requests below go there until
            // the block ends and the API is closed.
            MoipClient.setBaseUrl(api.url());
            MposHost.grantPermissions(app);
            MposHost.bondPinpads("PINPAD-CAIXA-1", "PINPAD-CAIXA-2");
            MposHost.setLocation(app, -23.5614, -46.6559);

            MposHost.Answer init = new MposHost.Answer();
            MoipMpos.init(app, MoipMpos.Environment.SANDBOX, new BasicAuth("TOKEN-EXEMPLO", "KEY-EXEMPLO"), init);
            System.out.println("init: " + init.await());

            MposHost.Answer search = new MposHost.Answer();
            MoipMpos.searchPairedPinpads(search);
            List<BluetoothDevice> pinpads = search.await();
            for (BluetoothDevice pinpad : pinpads) {
                System.out.println("pinpad: " + pinpad.getName() + " " + pinpad.getAddress());
            }

            // Takes the first device the search returned; an empty list would throw
            // IndexOutOfBoundsException here.
            BluetoothDevice pinpad = pinpads.get(0);
            MposHost.Answer check = new MposHost.Answer();
            MoipMpos.isPinpadConnected(pinpad, check);
            System.out.println("pinpad " + pinpad.getName() + " connected: " + check.await());

            // Amount 2500 is R$ 25,00 and equals the items: 1 × 1900 + 2 × 300 = 2500.
            MposPaymentRequest request = new MposPaymentRequest()
                    .amount(2500)
                    .creditCard()
                    .installment(2)
                    .ownId("PEDIDO-1001")
                    .email("cliente@example.com")
                    .name("Cliente Exemplo")
                    .addItem(new ItemRequest().product("Camiseta").quantity(1).detail("tamanho M").price(1900))
                    .addItem(new ItemRequest().product("Meia").quantity(2).detail("par").price(300));
            // An anonymous subclass, so each step of the charge is printed through onActionChanged
            // before await() below gives the outcome.
            MposHost.Answer charge = new MposHost.Answer() {
                @Override
                public void onActionChanged(MposAction action) {
                    System.out.println("action: " + action + " (" + action.getMessage() + ")");
                }
            };
            MoipMpos.charge(app, pinpad, request, charge);
            // The answer is either an MposPaymentResponse, whose ids and code are printed, or
            // anything else, which is printed as a failure.
            Object result = charge.await();
            if (result instanceof MposPaymentResponse) {
                MposPaymentResponse response = (MposPaymentResponse) result;
                System.out.println("order id: " + response.getOrderId());
                System.out.println("payment id: " + response.getPaymentId());
                System.out.println("transaction code: " + response.getTransactionCode());
                System.out.println("payment: " + response);
            } else {
                System.out.println("charge failed: " + result);
            }
        }
    }
}
