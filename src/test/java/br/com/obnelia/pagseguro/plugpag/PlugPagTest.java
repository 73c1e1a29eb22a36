/*
 * Runs PlugPag against a Robolectric Bluetooth adapter that has one bonded pinpad, PINPAD-1. The
 * tests cover an approved card payment, QR-code payments that are paid or cancelled on their
 * screen, and a refused configure and payment for a device that is not bonded. Each test connects
 * and configures through configure, pays through pay, then checks the events collected by the
 * listener and the transaction history the library keeps. The QR tests run the payment on a worker
 * thread so the test thread can find the QR screen and pay or cancel it while the payment is still
 * waiting.
 */
package br.com.obnelia.pagseguro.plugpag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import br.com.obnelia.pagseguro.nativelib.ShadowPlugPag;
import br.com.obnelia.pagseguro.plugpag.persistence.TransactionHistoryService;
import br.com.obnelia.pagseguro.plugpag.qrcode.view.QrCodeActivity;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPaymentData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult;
import br.com.telnelin.mpos.R;

@RunWith(RobolectricTestRunner.class)
public class PlugPagTest {

    /**
     * Type codes passed as the first argument of PlugPagPaymentData.
     */
    private static final int TYPE_CREDITO = 1;
    private static final int TYPE_QRCODE = 4;

    private Application app;
    private PlugPag plugPag;
    /**
     * Filled by the listener set in setUp. JUnit builds a new instance for each test, so every
     * test starts with an empty list.
     */
    private final List<PlugPagEventData> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Enables the adapter and bonds exactly one device, so any other name, such as PINPAD-2,
        // is unknown to the library.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice pinpad = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(pinpad).setName("PINPAD-1");
        shadowOf(adapter).setBondedDevices(Collections.singleton(pinpad));
        plugPag = new PlugPag(app, new PlugPagAppIdentification("br.com.telnelin.mpos", "6.0.3"));
        // Records every event in arrival order and answers 0, so tests can check the first and
        // last events.
        plugPag.setEventListener(event -> {
            events.add(event);
            return 0;
        });
    }

    /**
     * Opens the Bluetooth connection to the device, given by name or by hardware address as the
     * tests show, then configures it with a token. Callers read the initialization result, where 0
     * is success.
     */
    private PlugPagInitializationResult configure(String device) {
        plugPag.initBTConnection(new PlugPagDevice(device));
        return plugPag.configure(new PlugPagConfigurationData("TOKEN-123"));
    }

    private PlugPagTransactionResult pay(int type) {
        // Always charges 2550 cents with installment type 2, 3 installments and reference
        // PEDIDO-7. The first test checks that the result echoes "2550" and '3'.
        return plugPag.doPayment(new PlugPagPaymentData(type, 2550, 2, 3, "PEDIDO-7"));
    }

    private boolean inHistory(String transactionCode) {
        // Calls equals on the given code, so a saved row whose code is null counts as no match
        // instead of throwing.
        return TransactionHistoryService.getInstance(app).getTransactions().stream()
                .anyMatch(history -> transactionCode.equals(history.getTransactionCode()));
    }

    @Test
    public void approvedPaymentOnABondedPinpadReportsSanitizedEventsAndIsSaved() {
        // A bonded name configures with result 0 and leaves the instance authenticated, which the
        // payment below depends on.
        assertEquals(0, configure("PINPAD-1").getResult());
        assertTrue(plugPag.isAuthenticated());

        PlugPagTransactionResult result = pay(TYPE_CREDITO);

        assertEquals(0, result.getResult());
        assertEquals("0000", result.getErrorCode());
        assertEquals("2550", result.getAmount());
        assertEquals(Character.valueOf('3'), result.getInstallments());
        // The first event asks for the card and the last asks for its removal. The message text is
        // compared exactly, so any change in its wording fails here.
        assertEquals(PlugPagEventData.EVENT_CODE_WAITING_CARD, events.get(0).getEventCode());
        assertEquals("INSIRA OU PASSE O CARTAO", events.get(0).getCustomMessage());
        assertEquals(PlugPagEventData.EVENT_CODE_WAITING_REMOVE_CARD, events.get(events.size() - 1).getEventCode());
        assertTrue(inHistory(result.getTransactionCode()));
    }

    private QrCodeActivity qrCodeScreen() throws InterruptedException {
        Intent started;
        // Polls every 5 ms until the payment thread starts an activity. This loop has no limit of
        // its own.
        while ((started = shadowOf(app).getNextStartedActivity()) == null) {
            Thread.sleep(5);
        }
        // Builds the activity from the very intent that was started, so it gets the same extras;
        // setup() takes it through create, start and resume.
        return Robolectric.buildActivity(QrCodeActivity.class, started).setup().get();
    }

    @Test
    public void qrCodePaymentOpensTheScreenAndTheNextEventClosesIt() throws Exception {
        configure("00:11:22:33:44:55");
        ExecutorService payment = Executors.newSingleThreadExecutor();
        Future<PlugPagTransactionResult> result = payment.submit(() -> pay(TYPE_QRCODE));
        QrCodeActivity screen = qrCodeScreen();
        // Marks the QR code as paid, which lets the waiting payment return. The 10 second get
        // below puts a bound on that wait.
        ShadowPlugPag.payQrCode();

        PlugPagTransactionResult approved = result.get(10, TimeUnit.SECONDS);
        payment.shutdown();
        assertEquals(0, approved.getResult());
        assertTrue(screen.isFinishing());
        // For a QR payment the first event is authorizing, not waiting for a card.
        assertEquals(PlugPagEventData.EVENT_CODE_AUTHORIZING, events.get(0).getEventCode());
        assertTrue(inHistory(approved.getTransactionCode()));
    }

    @Test
    public void qrCodePaymentCancelledOnItsScreenIsAbortedAndNotSaved() throws Exception {
        configure("PINPAD-1");
        // The history size is taken before paying, so the test can show that the cancelled payment
        // added no row.
        int saved = TransactionHistoryService.getInstance(app).getTransactions().size();
        ExecutorService payment = Executors.newSingleThreadExecutor();
        Future<PlugPagTransactionResult> result = payment.submit(() -> pay(TYPE_QRCODE));
        QrCodeActivity screen = qrCodeScreen();
        // Pressed until PlugPag, once the screen is ready, has joined Cancel to the payment
        for (int tries = 0; tries < 1000 && !result.isDone(); tries++) {
            screen.findViewById(R.id.button_cancel).performClick();
            Thread.sleep(5);
        }

        payment.shutdown();
        // The cancelled payment returns -1028, and the unchanged history size shows it was not
        // saved.
        assertEquals(-1028, result.get(10, TimeUnit.SECONDS).getResult());
        assertEquals(saved, TransactionHistoryService.getInstance(app).getTransactions().size());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unbondedPinpadIsNotFoundAndPaymentBeforeConfigureIsRefused() {
        // A name that is not bonded fails configure with -1025 and leaves the instance
        // unauthenticated.
        assertEquals(-1025, configure("PINPAD-2").getResult());
        assertFalse(plugPag.isAuthenticated());
        int saved = TransactionHistoryService.getInstance(app).getTransactions().size();

        PlugPagTransactionResult result = pay(TYPE_CREDITO);

        // Paying without configuration returns -1033; no event reaches the listener and no history
        // row is added.
        assertEquals(-1033, result.getResult());
        assertTrue(events.isEmpty());
        assertEquals(saved, TransactionHistoryService.getInstance(app).getTransactions().size());
    }
}
