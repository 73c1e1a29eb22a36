/*
 * Registers four services with TerminalHost in setUp: payment, NFC, smart recharge and APN, the
 * last with an extra action string. A new PlugPag is built for every test. Synchronous calls run
 * inside TerminalHost.call. Async calls report into a Recorder, whose await polls until a final
 * outcome arrives, asserts whether it was a success or an error, asserts it came on the main
 * looper, and returns the value. activateAndPay gives tests that need an approved transaction one
 * in a single call.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import br.com.obnelia.pagseguro.plugpag.PlugPagEventData;
import br.com.obnelia.pagseguro.plugpagservice.TerminalHost;
import br.com.obnelia.pagseguro.plugpagservice.apn.APNConfigService;
import br.com.obnelia.pagseguro.plugpagservice.mobilecarrier.SmartRechargeService;
import br.com.obnelia.pagseguro.plugpagservice.nfc.NearFieldService;
import br.com.obnelia.pagseguro.plugpagservice.payment.PlugPagService;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagBeepData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagLedData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuth;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagSimpleNFCData;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagNFCInfosResult;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.*;

/**
 * Void, activation, installments, abort, printing, NFC, terminal data, mock, SMS, network and
 * recharge: each wrapper call through the terminal-service stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class PlugPagServiceCallsTest {

    /**
     * The activation code the payment service is created with. Activating with another value, e.g.
     * "000000", fails with AUTHENTICATION_FAILED.
     */
    private static final String CODE = "403938";
    private Application app;
    private PlugPag plugPag;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TerminalHost.register(app, PlugPag.SERVICE_PACKAGE_NAME, PlugPag.SERVICE_CLASS_NAME, new PlugPagService(CODE).getBinder());
        TerminalHost.register(app, PlugPag.NFC_SERVICE_PACKAGE_NAME, PlugPag.NFC_SERVICE_CLASS_NAME, new NearFieldService().getBinder());
        TerminalHost.register(app, PlugPag.SMART_RECHARGE_SERVICE_PACKAGE_NAME, PlugPag.SMART_RECHARGE_SERVICE_CLASS_NAME,
                new SmartRechargeService("OPERADORA A").getBinder());
        TerminalHost.register(app, PlugPag.APN_SERVICE_PACKAGE_NAME, PlugPag.APN_SERVICE_CLASS_NAME, new APNConfigService().getBinder(),
                "br.com.obnelia.pagseguro.SET_PREFERED_NETWORK_OPERATOR");
        plugPag = new PlugPag(app, new PlugPagAppIdentification("Loja", "1.0"));
    }

    /**
     * Activates with CODE without checking the result, then pays by credit with the cash
     * installment type, 1 installment and reference "REF-" plus the amount, e.g. 4200 gives
     * "REF-4200".
     */
    private PlugPagTransactionResult activateAndPay(int amount) throws Exception {
        TerminalHost.call(() -> plugPag.initializeAndActivatePinpad(new PlugPagActivationData(CODE)));
        return TerminalHost.call(() -> plugPag.doPayment(
                new PlugPagPaymentData(PlugPag.TYPE_CREDITO, amount, PlugPag.INSTALLMENT_TYPE_A_VISTA, 1, "REF-" + amount)));
    }

    @Test
    public void voidRefundsAnApprovedPaymentOnceOnly() throws Exception {
        PlugPagTransactionResult paid = activateAndPay(4200);
        Recorder rec = new Recorder();
        // The void returns the payment's amount and reference. Its progress holds an event with
        // message ESTORNO APROVADO and ends with a print result of MIN_PRINTER_STEPS steps,
        // delivered through the payment listener's printer callback.
        plugPag.doAsyncVoidPayment(new PlugPagVoidData(paid.getTransactionCode(), paid.getTransactionId(), true), rec);
        PlugPagTransactionResult voided = rec.await("success");
        assertEquals("4200", voided.getAmount());
        assertEquals("REF-4200", voided.getUserReference());
        assertTrue(rec.progress.stream().anyMatch(p -> p instanceof PlugPagEventData
                && "ESTORNO APROVADO".equals(((PlugPagEventData) p).getCustomMessage())));
        assertEquals(PlugPag.MIN_PRINTER_STEPS, ((PlugPagPrintResult) rec.progress.get(rec.progress.size() - 1)).getSteps());

        // Voiding the same transaction a second time, or voiding codes that were never paid, gives
        // NO_TRANSACTION_DATA, both synchronously and through onError.
        PlugPagVoidData again = new PlugPagVoidData(paid.getTransactionCode(), paid.getTransactionId());
        assertEquals(PlugPag.NO_TRANSACTION_DATA, TerminalHost.call(() -> plugPag.voidPayment(again)).getResult());
        rec = new Recorder();
        plugPag.doAsyncVoidPayment(new PlugPagVoidData("9999", "TX9999"), rec);
        assertEquals(PlugPag.NO_TRANSACTION_DATA, rec.<PlugPagTransactionResult>await("error").getResult());
    }

    @Test
    public void activationDeactivationAndAuthenticationState() throws Exception {
        Recorder rec = new Recorder();
        // A wrong code fails through onError. CODE succeeds, and asyncIsAuthenticated then reports
        // true.
        plugPag.doAsyncInitializeAndActivatePinpad(new PlugPagActivationData("000000"), rec);
        assertEquals(PlugPag.AUTHENTICATION_FAILED, rec.<PlugPagInitializationResult>await("error").getResult());
        rec = new Recorder();
        plugPag.doAsyncInitializeAndActivatePinpad(new PlugPagActivationData(CODE), rec);
        assertEquals(PlugPag.RET_OK, rec.<PlugPagInitializationResult>await("success").getResult());
        rec = new Recorder();
        plugPag.asyncIsAuthenticated(rec);
        assertTrue(rec.<Boolean>await("success"));

        // invalidateAuthentication drops authentication on its own. After activating again,
        // deactivate fails with a wrong code, and with CODE it succeeds and leaves the terminal
        // unauthenticated.
        TerminalHost.call(() -> { plugPag.invalidateAuthentication(); return null; });
        assertFalse(TerminalHost.call(plugPag::isAuthenticated));
        TerminalHost.call(() -> plugPag.initializeAndActivatePinpad(new PlugPagActivationData(CODE)));
        assertEquals(PlugPag.AUTHENTICATION_FAILED,
                TerminalHost.call(() -> plugPag.deactivate(new PlugPagActivationData("1"))).getResult());
        rec = new Recorder();
        plugPag.asyncDeactivate(new PlugPagActivationData(CODE), rec);
        rec.await("success");
        assertFalse(TerminalHost.call(plugPag::isAuthenticated));
    }

    @Test
    public void installmentsSplitTheSaleValueAndLastTransactionIsKept() throws Exception {
        Recorder rec = new Recorder();
        // "10000" cents gives 12 options. The third is 10000 / 3 = 3333.33 cents, shown to the
        // cent as "3x R$ 33,33".
        plugPag.asyncCalculateInstallments("10000", rec);
        String[] installments = rec.await("success");
        assertEquals(12, installments.length);
        assertEquals("3x R$ 33,33", installments[2]);

        // Before any payment, the last approved transaction reports NO_TRANSACTION_DATA; after
        // one, it returns that payment's code.
        assertEquals(PlugPag.NO_TRANSACTION_DATA, TerminalHost.call(plugPag::getLastApprovedTransaction).getResult());
        PlugPagTransactionResult paid = activateAndPay(1500);
        rec = new Recorder();
        plugPag.asyncGetLastApprovedTransaction(rec);
        assertEquals(paid.getTransactionCode(), rec.<PlugPagTransactionResult>await("success").getTransactionCode());
    }

    @Test
    public void abortIsAccepted() throws Exception {
        // Abort returns RET_OK even with no operation running, and asyncAbort reports true.
        assertEquals(PlugPag.RET_OK, TerminalHost.call(plugPag::abort).getResult());
        Recorder rec = new Recorder();
        plugPag.asyncAbort(rec);
        assertTrue(rec.<Boolean>await("success"));
    }

    @Test
    public void reprintsNeedATransactionAndPrintFromFileNeedsTheFile() throws Exception {
        Recorder printer = new Recorder();
        // This listener receives the result of printFromFile below as well as the return value.
        plugPag.setPrinterListener(printer);
        // Reprinting before any payment gives NO_TRANSACTION_DATA.
        assertEquals(PlugPag.NO_TRANSACTION_DATA, TerminalHost.call(plugPag::reprintCustomerReceipt).getResult());

        plugPag.setPlugPagCustomPrinterLayout(new PlugPagCustomPrinterLayout("#FFFFFF", null, null, null, "Via", null, null, null));
        PlugPagTransactionResult paid = activateAndPay(990);
        Recorder rec = new Recorder();
        plugPag.asyncReprintEstablishmentReceipt(rec);
        PlugPagPrintResult reprint = rec.await("success");
        // The reprint's message ends with the transaction code of the payment just made.
        assertTrue(reprint.getMessage().endsWith(paid.getTransactionCode()));

        File file = File.createTempFile("receipt", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // A file that exists prints with RET_OK and the requested 120 steps, reported both as the
        // return value and to the printer listener. Once the file is deleted, the same call
        // returns -1.
        PlugPagPrintResult printed = TerminalHost.call(() -> plugPag.printFromFile(new PlugPagPrinterData(file.getPath(), 4, 120)));
        assertEquals(PlugPag.RET_OK, printed.getResult());
        assertEquals(120, printed.getSteps());
        assertEquals(120, printer.<PlugPagPrintResult>await("success").getSteps());
        assertTrue(file.delete());
        assertEquals(-1, TerminalHost.call(() -> plugPag.printFromFile(new PlugPagPrinterData(file.getPath(), 4, 70))).getResult());
    }

    @Test
    public void nfcCardKeepsWrittenSlotsAndDirectCallsWorkOnOneSlot() throws Exception {
        // Slots 4 to 6 are written with a payload in slot 5, and reading the same range returns
        // those bytes in slot 5.
        PlugPagNearFieldCardData card = new PlugPagNearFieldCardData();
        card.setStartSlot(4);
        card.setEndSlot(6);
        card.getSlots()[5].put(PlugPagNearFieldCardData.NFC_DATA, "payload-16-bytes".getBytes());
        Recorder rec = new Recorder();
        plugPag.asyncWriteNFC(card, rec);
        assertEquals(PlugPag.NFC_RET_OK, rec.<PlugPagNFCResult>await("success").getResult());
        rec = new Recorder();
        plugPag.asyncReadNFC(card, rec);
        PlugPagNFCResult read = rec.await("success");
        assertArrayEquals("payload-16-bytes".getBytes(), read.getSlots()[5].get(PlugPagNearFieldCardData.NFC_DATA));
        assertEquals(PlugPag.NFC_RET_OK, TerminalHost.call(plugPag::abortNFC).getResult());

        // Direct calls act on the single slot 8 and run in the order start, authenticate, write,
        // read, stop. The read returns in slot 8 the three bytes written.
        PlugPagSimpleNFCData one = new PlugPagSimpleNFCData(PlugPagNearFieldCardData.ONLY_M, 8, new byte[]{7, 7, 7});
        assertEquals(PlugPag.NFC_RET_OK, (int) TerminalHost.call(plugPag::startNFCCardDirectly));
        byte[] key = {-1, -1, -1, -1, -1, -1};
        assertEquals(PlugPag.NFC_RET_OK, (int) TerminalHost.call(() ->
                plugPag.authNFCCardDirectly(new PlugPagNFCAuth(PlugPagNearFieldCardData.ONLY_M, (byte) 8, key))));
        assertEquals(PlugPag.NFC_RET_OK, (int) TerminalHost.call(() -> plugPag.writeToNFCCardDirectly(one)));
        PlugPagNFCResult direct = TerminalHost.call(() -> plugPag.readNFCCardDirectly(
                new PlugPagSimpleNFCData(PlugPagNearFieldCardData.ONLY_M, 8, new byte[0])));
        assertArrayEquals(new byte[]{7, 7, 7}, direct.getSlots()[8].get(PlugPagNearFieldCardData.NFC_DATA));
        assertEquals(PlugPag.NFC_RET_OK, (int) TerminalHost.call(plugPag::stopNFCCardDirectly));

        // The infos report card type ONLY_M although ONLY_A was asked for.
        PlugPagNFCInfosResult infos = TerminalHost.call(() -> plugPag.getNFCInfos(PlugPagNearFieldCardData.ONLY_A));
        assertEquals(PlugPag.NFC_RET_OK, infos.getResult());
        assertEquals(Byte.valueOf((byte) PlugPagNearFieldCardData.ONLY_M), infos.getCardType());
        rec = new Recorder();
        plugPag.asyncAbortNFC(rec);
        assertTrue(rec.<Boolean>await("success"));
    }

    @Test
    public void beepAndLedAnswerByTheirValidity() throws Exception {
        // Valid beep and LED values return NFC_RET_OK. LED colors are bit flags, so blue | red is
        // accepted as one value.
        assertEquals(PlugPag.NFC_RET_OK, (int) TerminalHost.call(() ->
                plugPag.beep(new PlugPagBeepData(PlugPagBeepData.FREQUENCE_LEVEL_3, 200))));
        assertEquals(PlugPag.NFC_RET_OK, (int) TerminalHost.call(() ->
                plugPag.setLed(new PlugPagLedData((byte) (PlugPagLedData.LED_BLUE | PlugPagLedData.LED_RED)))));
        // Level 7, a duration of 0 and LED value 16 are refused by the constructors themselves,
        // before any service call.
        assertThrows(PlugPagException.class, () -> new PlugPagBeepData((byte) 7, 200));
        assertThrows(PlugPagException.class, () -> new PlugPagBeepData(PlugPagBeepData.FREQUENCE_LEVEL_1, 0));
        assertThrows(PlugPagException.class, () -> new PlugPagLedData((byte) 16));
    }

    @Test
    public void terminalDataFollowsActivationAndTheLastCard() throws Exception {
        // Before activation, the user data has no company name, and the card data's result is
        // NO_TRANSACTION_DATA given as a string.
        assertNull(TerminalHost.call(plugPag::getUserData).getMCompanyName());
        assertEquals(String.valueOf(PlugPag.NO_TRANSACTION_DATA), TerminalHost.call(plugPag::getCardData).getResult());
        PlugPagTransactionResult paid = activateAndPay(700);
        assertEquals("Loja do Terminal Ltda", TerminalHost.call(plugPag::getUserData).getMCompanyName());
        plugPag.unbindService();
        // Even after unbindService, card data returns the bin and holder of the last payment.
        PlugPagCardInfoResult card = TerminalHost.call(plugPag::getCardData);
        assertEquals(paid.getBin(), card.getBin());
        assertEquals(paid.getHolder(), card.getHolder());
        assertFalse(TerminalHost.call(plugPag::getLibVersion).isEmpty());
        assertFalse(TerminalHost.call(plugPag::getApplicationCode).isEmpty());
        // This terminal reports a printer but no fingerprint reader.
        assertTrue(TerminalHost.call(() -> plugPag.hasCapability(TerminalCapabilities.MODULE_PRINTER)));
        assertFalse(TerminalHost.call(() -> plugPag.hasCapability(TerminalCapabilities.MODULE_FINGERPRINT_READER)));
    }

    @Test
    public void mockStateAndResultAreKept() throws Exception {
        // Mock state starts false and keeps what was set. Mock result 2 reads back as a
        // PlugPagMockResult with code "0002", compared with equals.
        assertFalse(TerminalHost.call(plugPag::getMockState));
        assertTrue(TerminalHost.call(() -> plugPag.setMockState(true)));
        assertTrue(TerminalHost.call(plugPag::getMockState));
        assertTrue(TerminalHost.call(() -> plugPag.setMockResult(2)));
        assertEquals(new PlugPagMockResult(2, "0002"), TerminalHost.call(plugPag::getMockResult));
    }

    @Test
    public void receiptSmsAndPreferredNetwork() throws Exception {
        String code = activateAndPay(300).getTransactionCode();
        // The SMS is accepted for an 11-digit number with the code of a paid transaction, and
        // refused for a short number or for code "0".
        assertTrue(TerminalHost.call(() -> plugPag.sendReceiptSMS(new PlugPagReceiptSMSData("11999998888", code))));
        assertFalse(TerminalHost.call(() -> plugPag.sendReceiptSMS(new PlugPagReceiptSMSData("99988", code))));
        assertFalse(TerminalHost.call(() -> plugPag.sendReceiptSMS(new PlugPagReceiptSMSData("11999998888", "0"))));
        // NETWORK_3G is accepted and 7 is refused.
        assertTrue(TerminalHost.call(() -> plugPag.setPreferedNetwork(PreferredNetworkKt.NETWORK_3G)));
        assertFalse(TerminalHost.call(() -> plugPag.setPreferedNetwork(7)));
    }

    @Test
    public void prepaidMobileRechargeAnswersWithNumberAndCarrier() throws Exception {
        // The recharge goes through SmartRecharge to the recharge service, which echoes the number
        // and reference and names the carrier it was created with.
        SmartRecharge recharge = new SmartRecharge(app, new PlugPagAppIdentification("Loja", "1.0"));
        PlugPagMobTransactionResult result = TerminalHost.call(() ->
                recharge.doPrepaidMobileRecharge(new PlugPagMobileData("REC-1", false, "11988887777")));
        assertEquals(PlugPag.RET_OK, result.getResult());
        assertEquals("11988887777", result.getPhoneNumber());
        assertEquals("OPERADORA A", result.getCarrier());
        assertEquals("REC-1", result.getUserReference());
    }

    @Test
    public void asyncCallThatThrowsReachesOnErrorWithTheUnknownErrorResult() throws Exception {
        // Making bindService throw turns the async call into onError with result -9999, error code
        // "PP9999" and the exception's message. Deactivate fails the same way.
        shadowOf(app).setThrowInBindService(new SecurityException("Not allowed to bind to service"));
        Recorder rec = new Recorder();
        plugPag.doAsyncPayment(new PlugPagPaymentData(PlugPag.TYPE_DEBITO, 100, PlugPag.INSTALLMENT_TYPE_A_VISTA, 1, null), rec);
        PlugPagTransactionResult error = rec.await("error");
        assertEquals(-9999, error.getResult());
        assertEquals("PP9999", error.getErrorCode());
        assertEquals("Not allowed to bind to service", error.getMessage());
        rec = new Recorder();
        plugPag.asyncDeactivate(new PlugPagActivationData(CODE), rec);
        assertEquals(-9999, rec.<PlugPagInitializationResult>await("error").getResult());
    }

    /** Every async listener at once: the outcome, the thread it came on, and the progress before it. */
    private static class Recorder implements PlugPagPaymentListener, PlugPagActivationListener, PlugPagIsActivatedListener,
            PlugPagAbortListener, PlugPagLastTransactionListener, PlugPagInstallmentsListener, PlugPagPrinterListener,
            PlugPagNFCListener {
        /**
         * Progress events and print results in arrival order; a copy-on-write list, so it can be
         * written and read from different threads.
         */
        final List<Object> progress = new CopyOnWriteArrayList<>();
        /**
         * Null until a final callback sets kind, value and looper together. It is volatile so the
         * polling in await sees the write.
         */
        volatile Object[] outcome;

        @SuppressWarnings("unchecked")
        <T> T await(String expected) throws Exception {
            // Polls every 5 ms inside TerminalHost.call, with no limit of its own.
            Object[] done = TerminalHost.call(() -> {
                while (outcome == null) {
                    Thread.sleep(5);
                }
                return outcome;
            });
            // The value serves as the failure message, so a wrong kind shows what came instead.
            // The cast to T is unchecked, so a wrong T fails only where the caller uses the value.
            assertEquals(String.valueOf(done[1]), expected, done[0]);
            assertSame(Looper.getMainLooper(), done[2]);
            return (T) done[1];
        }

        private void end(String kind, Object value) {
            // Records a final outcome; a second final callback would replace the first.
            outcome = new Object[]{kind, value, Looper.myLooper()};
        }

        /**
         * The payment, activation, print and NFC listeners share the names onSuccess and onError
         * and are told apart by parameter type. Every one of these ends the wait, while progress
         * and printer callbacks only append to progress.
         */
        public void onSuccess(PlugPagTransactionResult r) { end("success", r); }
        public void onError(PlugPagTransactionResult r) { end("error", r); }
        public void onPaymentProgress(PlugPagEventData e) { progress.add(e); }
        public void onPrinterSuccess(PlugPagPrintResult r) { progress.add(r); }
        public void onPrinterError(PlugPagPrintResult r) { progress.add(r); }
        public void onActivationProgress(PlugPagEventData e) { progress.add(e); }
        public void onSuccess(PlugPagInitializationResult r) { end("success", r); }
        public void onError(PlugPagInitializationResult r) { end("error", r); }
        public void onIsActivated(boolean activated) { end("success", activated); }
        public void onAbortRequested(boolean requested) { end("success", requested); }
        public void onRequestedLastTransaction(PlugPagTransactionResult r) { end("success", r); }
        public void onCalculateInstallments(String[] installments) { end("success", installments); }
        public void onSuccess(PlugPagPrintResult r) { end("success", r); }
        public void onError(PlugPagPrintResult r) { end("error", r); }
        public void onSuccess(PlugPagNFCResult r) { end("success", r); }
        /**
         * A single onError(String) serves every listener whose error arrives as a message, such as
         * abort.
         */
        public void onError(String message) { end("error", message); }
    }
}
