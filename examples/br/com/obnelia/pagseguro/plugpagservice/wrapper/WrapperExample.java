/*
 * Runs one app session against the terminal's payment service as a Robolectric test. The test
 * registers that service's binder with TerminalHost and builds a PlugPag from the app's name and
 * version. It attaches listeners that print each event and each print result, then activates the
 * pinpad and makes one credit payment. Each of those two calls goes through TerminalHost.call, and
 * both results are printed.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.obnelia.pagseguro.plugpagservice.TerminalHost;
import br.com.obnelia.pagseguro.plugpagservice.payment.PlugPagService;

/**
 * The wrapper's example: an app activates the terminal and takes one credit payment.
 * Run with: mvn -q test -Dtest=WrapperExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class WrapperExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: the terminal's payment service is the stand-in in stubs/.
        TerminalHost.register(app, PlugPag.SERVICE_PACKAGE_NAME, PlugPag.SERVICE_CLASS_NAME,
                new PlugPagService("403938").getBinder());

        PlugPag plugPag = new PlugPag(app, new PlugPagAppIdentification("Loja Exemplo", "1.0"));
        // The listener's int return goes back to whoever delivers the event; this one returns 0
        // for every event.
        plugPag.setEventListener(event -> {
            System.out.println("event: code=" + event.getEventCode() + " message=" + event.getCustomMessage());
            return 0;
        });
        plugPag.setPrinterListener(new PlugPagPrinterListener() {
            @Override
            public void onSuccess(PlugPagPrintResult result) {
                System.out.println("printed: steps=" + result.getSteps());
            }

            @Override
            public void onError(PlugPagPrintResult result) {
                System.out.println("printer error: " + result.getMessage());
            }
        });

        PlugPagInitializationResult activation = TerminalHost.call(() ->
                plugPag.initializeAndActivatePinpad(new PlugPagActivationData("403938")));
        System.out.println("activation: " + activation);

        // A credit sale of 12990 in 3 installments of the seller's installment type, under the
        // reference PEDIDO-42, with the final true asking for the receipt to be printed.
        PlugPagTransactionResult payment = TerminalHost.call(() -> plugPag.doPayment(new PlugPagPaymentData(
                PlugPag.TYPE_CREDITO, 12990, PlugPag.INSTALLMENT_TYPE_PARC_VENDEDOR, 3, "PEDIDO-42", true)));
        System.out.println("payment: " + payment);
    }
}
