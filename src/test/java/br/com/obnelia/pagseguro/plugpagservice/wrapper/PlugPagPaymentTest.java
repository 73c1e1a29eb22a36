/*
 * Drives PlugPag's payment calls against a payment service registered with TerminalHost under the
 * package and class names PlugPag binds to. Each test activates with the code the service was
 * created with, then pays synchronously or asynchronously. The tests check results, events, the
 * thread that listeners run on, and that disposeSubscriber silences a payment in flight. Blocking
 * calls, and the polling loops that wait for async callbacks, run inside TerminalHost.call.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import br.com.obnelia.pagseguro.plugpag.PlugPagEventData;
import br.com.obnelia.pagseguro.plugpagservice.TerminalHost;
import br.com.obnelia.pagseguro.plugpagservice.payment.PlugPagService;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagAbortListener;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagPaymentListener;

@RunWith(RobolectricTestRunner.class)
public class PlugPagPaymentTest {

    private PlugPag plugPag;
    /**
     * Every event the listener receives, in order; the listener answers 0 to each.
     */
    private final List<PlugPagEventData> events = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the service's binder under PlugPag's service package and class names so that
        // PlugPag's binding reaches it. The code passed here is the one activate must send.
        TerminalHost.register(app, PlugPag.SERVICE_PACKAGE_NAME, PlugPag.SERVICE_CLASS_NAME,
                new PlugPagService("403938").getBinder());
        plugPag = new PlugPag(app, new PlugPagAppIdentification("Loja", "1.0"));
        plugPag.setEventListener(data -> {
            events.add(data);
            return 0;
        });
    }

    /**
     * Activation must return RET_OK before paying; paymentBeforeActivationReachesOnError shows an
     * unactivated payment failing with AUTHENTICATION_FAILED.
     */
    private void activate() throws Exception {
        PlugPagInitializationResult result = TerminalHost.call(() ->
                plugPag.initializeAndActivatePinpad(new PlugPagActivationData("403938")));
        assertEquals(PlugPag.RET_OK, result.getResult());
    }

    @Test
    public void doPaymentIsApprovedWithTheRequestedValues() throws Exception {
        activate();
        // Credit, 2550 cents, seller installment type, 3 installments. The result echoes amount
        // "2550", the reference, and the installments as the char '3'.
        PlugPagTransactionResult result = TerminalHost.call(() -> plugPag.doPayment(
                new PlugPagPaymentData(PlugPag.TYPE_CREDITO, 2550, PlugPag.INSTALLMENT_TYPE_PARC_VENDEDOR, 3, "PEDIDO-7")));

        assertEquals(PlugPag.RET_OK, result.getResult());
        assertEquals("2550", result.getAmount());
        assertEquals("PEDIDO-7", result.getUserReference());
        assertEquals(Character.valueOf('3'), result.getInstallments());
        assertNotNull(result.getTransactionCode());
        // The first event waits for a card, and some later event carries the message APROVADA.
        assertEquals(PlugPagEventData.EVENT_CODE_WAITING_CARD, events.get(0).getEventCode());
        assertTrue(events.stream().anyMatch(e -> "APROVADA".equals(e.getCustomMessage())));
    }

    @Test
    public void doAsyncPaymentDeliversTheResultOnTheMainThread() throws Exception {
        activate();
        // Slot 0 takes the result and slot 1 the looper the callback ran on, which must be the
        // main looper.
        Object[] outcome = new Object[2];
        plugPag.doAsyncPayment(new PlugPagPaymentData(PlugPag.TYPE_DEBITO, 1000, PlugPag.INSTALLMENT_TYPE_A_VISTA, 1, null),
                new RecordingPaymentListener() {
                    @Override
                    public void onSuccess(PlugPagTransactionResult result) {
                        outcome[0] = result;
                        outcome[1] = Looper.myLooper();
                    }
                });
        // Polls every 5 ms until onSuccess fills slot 0. This loop has no limit of its own.
        TerminalHost.call(() -> {
            while (outcome[0] == null) {
                Thread.sleep(5);
            }
            return null;
        });

        assertEquals("1000", ((PlugPagTransactionResult) outcome[0]).getAmount());
        assertSame(Looper.getMainLooper(), outcome[1]);
    }

    @Test
    public void paymentBeforeActivationReachesOnError() throws Exception {
        PlugPagTransactionResult[] error = new PlugPagTransactionResult[1];
        // There is no activate call here, so the payment reaches onError with
        // AUTHENTICATION_FAILED and no transaction code.
        plugPag.doAsyncPayment(new PlugPagPaymentData(PlugPag.TYPE_CREDITO, 500, PlugPag.INSTALLMENT_TYPE_A_VISTA, 1, null),
                new RecordingPaymentListener() {
                    @Override
                    public void onError(PlugPagTransactionResult result) {
                        error[0] = result;
                    }
                });
        TerminalHost.call(() -> {
            while (error[0] == null) {
                Thread.sleep(5);
            }
            return null;
        });

        assertEquals(PlugPag.AUTHENTICATION_FAILED, error[0].getResult());
        assertNull(error[0].getTransactionCode());
    }

    @Test
    public void disposeSubscriberStopsAPaymentFollowedByAnAbort() throws Exception {
        activate();
        List<Object> heard = new ArrayList<>();
        plugPag.doAsyncPayment(new PlugPagPaymentData(PlugPag.TYPE_DEBITO, 1000, PlugPag.INSTALLMENT_TYPE_A_VISTA, 1, null),
                new RecordingPaymentListener() {
                    @Override
                    public void onSuccess(PlugPagTransactionResult result) {
                        heard.add(result);
                    }
                });
        // The abort is requested and disposeSubscriber runs right after it. From then on, neither
        // the payment listener nor the abort listener may be called.
        plugPag.asyncAbort(new PlugPagAbortListener() {
            @Override
            public void onAbortRequested(boolean abortRequested) {
                heard.add(abortRequested);
            }

            @Override
            public void onError(String errorMessage) {
                heard.add(errorMessage);
            }
        });
        plugPag.disposeSubscriber();

        // The terminal still completes the payment; its result must reach no listener
        TerminalHost.call(() -> {
            // Waits until getLastApprovedTransaction reports the payment approved, then 300 ms
            // more, so a late callback would have had time to land in heard.
            while (plugPag.getLastApprovedTransaction().getResult() != PlugPag.RET_OK) {
                Thread.sleep(5);
            }
            Thread.sleep(300);
            return null;
        });
        assertTrue(heard.isEmpty());
    }

    /**
     * Empty bodies for every listener method, so each test overrides only the callback it records.
     */
    private static class RecordingPaymentListener implements PlugPagPaymentListener {
        @Override
        public void onSuccess(PlugPagTransactionResult result) {
        }

        @Override
        public void onError(PlugPagTransactionResult result) {
        }

        @Override
        public void onPaymentProgress(PlugPagEventData eventData) {
        }

        @Override
        public void onPrinterSuccess(PlugPagPrintResult printResult) {
        }

        @Override
        public void onPrinterError(PlugPagPrintResult printResult) {
        }
    }
}
