/*
 * Robolectric tests of the pinpad and charge path on an already initialised SDK. setUp grants
 * permissions, bonds PINPAD-A and PINPAD-B, and sets a location. It then starts a
 * PaymentApiStandIn, points MoipClient at it and must see init succeed in SANDBOX. Tests call
 * MoipMpos search, connection check and charge, each reporting through an MposHost.Answer: the
 * awaited value is the result or an MposError constant, and actions records the progress steps. A
 * completed sale is checked three ways: against the response, against the order and payment the
 * api holds, and against the pinpad's saved transaction history.
 */
package br.com.telnelin.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import br.com.obnelia.pagseguro.plugpag.persistence.TransactionHistoryService;
import br.com.obnelia.pagseguro.plugpag.PlugPagTransactionHistory;
import br.com.telnelin.mpos.api.client.MoipClient;
import br.com.telnelin.mpos.api.server.PaymentApiStandIn;
import br.com.telnelin.mpos.authentication.BasicAuth;
import br.com.telnelin.mpos.model.request.ItemRequest;
import br.com.telnelin.mpos.model.request.MposPaymentRequest;
import br.com.telnelin.mpos.model.response.MposPaymentResponse;
import br.com.telnelin.mpos.setup.PinpadManager;

@RunWith(RobolectricTestRunner.class)
public class MposChargeTest {

    private Application app;
    private PaymentApiStandIn api;
    /**
     * Devices in bonding order: index 0 is PINPAD-A and index 1 is PINPAD-B.
     */
    private List<BluetoothDevice> pinpads;

    @Before
    public void setUp() throws Exception {
        MposHost.freshProcess();
        app = RuntimeEnvironment.getApplication();
        MposHost.grantPermissions(app);
        pinpads = MposHost.bondPinpads("PINPAD-A", "PINPAD-B");
        // A set location lets the location lookup inside charge succeed. The location tests switch
        // it off or make it fail.
        MposHost.setLocation(app, -23.5614, -46.6559);
        api = PaymentApiStandIn.basic("TOKEN1", "KEY1", "MPA-LOJA01", "LOJA DA ANA");
        MoipClient.setBaseUrl(api.url());
        MposHost.Answer init = new MposHost.Answer();
        MoipMpos.init(app, MoipMpos.Environment.SANDBOX, new BasicAuth("TOKEN1", "KEY1"), init);
        assertEquals("success", init.await());
    }

    @After
    public void tearDown() throws Exception {
        // A new api is created in each setUp, so each one is closed after its test.
        api.close();
    }

    /**
     * Adds one item of quantity 1 per price and sets amount to their sum, so the order total
     * always matches the items. For example, sale(1500, 1000) gives two items and amount 2500.
     * With no prices, the request has no items and amount 0.
     */
    private static MposPaymentRequest sale(int... unitPrices) {
        MposPaymentRequest request = new MposPaymentRequest().email("ana@example.com").name("Ana");
        int total = 0;
        for (int price : unitPrices) {
            request.addItem(new ItemRequest().product("item " + price).quantity(1).price(price));
            total += price;
        }
        return request.amount(total);
    }

    /**
     * A null device selects the overload without a device, which must find a pinpad itself.
     * Otherwise the given device is charged.
     */
    private static Object charge(BluetoothDevice device, MposPaymentRequest request, MposHost.Answer answer)
            throws Exception {
        if (device == null) {
            MoipMpos.charge(RuntimeEnvironment.getApplication(), request, answer);
        } else {
            MoipMpos.charge(RuntimeEnvironment.getApplication(), device, request, answer);
        }
        return answer.await();
    }

    /** The pinpad's transactions saved in its history, once its payment task has ended. */
    private List<String> pinpadHistory() throws InterruptedException {
        // The countdown is queued on AsyncTask.SERIAL_EXECUTOR, which runs tasks one at a time in
        // order. It can only run after the tasks queued before it, including the payment task. The
        // wait fails the test after 10 seconds.
        CountDownLatch ended = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(ended::countDown);
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        // Each saved transaction is reduced to its transaction code so that callers can check
        // membership or count entries.
        return TransactionHistoryService.getInstance(app).getTransactions().stream()
                .map(PlugPagTransactionHistory::getTransactionCode).collect(Collectors.toList());
    }

    /**
     * The sale completed with the order and payment the API holds and the pinpad's transaction code,
     * which the pinpad's history holds.
     */
    private void assertSale(Object answer, int total, int installments, String method) throws InterruptedException {
        // The cast holds only for a completed sale; an MposError here throws ClassCastException
        // and fails the test.
        MposPaymentResponse response = (MposPaymentResponse) answer;
        // The total must equal the request amount, for example 2500 for sale(1500, 1000).
        assertEquals(total, api.order(response.getOrderId()).getAsJsonObject("amount").get("total").getAsInt());
        JsonObject payment = api.payment(response.getPaymentId());
        assertEquals(installments, payment.get("installmentCount").getAsInt());
        JsonObject funding = payment.getAsJsonObject("fundingInstrument");
        assertEquals(method, funding.get("method").getAsString());
        assertNotNull(response.getTransactionCode());
        // The code the app receives must be the one recorded under the payment's
        // fundingInstrument.mpos, tying the API payment to the pinpad transaction.
        assertEquals(response.getTransactionCode(), funding.getAsJsonObject("mpos").get("transactionCode").getAsString());
        assertEquals(Integer.valueOf(total), response.getAmount());
        assertTrue(pinpadHistory().contains(response.getTransactionCode()));
    }

    @Test
    public void searchReportsTheBondedPinpads() throws Exception {
        MposHost.Answer answer = new MposHost.Answer();
        MoipMpos.searchPairedPinpads(answer);
        // The result is compared by equals with the list from setUp, so both content and order
        // must match.
        assertEquals(pinpads, answer.await());

        // With the adapter off, the same search ends with BLUETOOTH_NOT_ENABLED instead of a list.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MposHost.Answer off = new MposHost.Answer();
        MoipMpos.searchPairedPinpads(off);
        assertSame(MposErrorList.BLUETOOTH_NOT_ENABLED, off.await());
    }

    @Test
    public void checkConnectsToTheGivenBondedPinpadOnly() throws Exception {
        MposHost.Answer answer = new MposHost.Answer();
        // Connecting to index 1 makes PinpadManager report PINPAD-B. This shows that the given
        // device is used, not the first bonded one.
        MoipMpos.isPinpadConnected(pinpads.get(1), answer);
        assertEquals("success", answer.await());
        assertEquals("PINPAD-B", PinpadManager.getInstance().getPinpadName());

        // This address is not among the bonded devices, so the connection must fail.
        BluetoothDevice stranger = ShadowBluetoothDevice.newInstance("00:11:22:33:44:FF");
        shadowOf(stranger).setName("PINPAD-X");
        MposHost.Answer unbonded = new MposHost.Answer();
        MoipMpos.isPinpadConnected(stranger, unbonded);
        assertSame(MposErrorList.POS_PINPAD_CONNECTION_FAILURE, unbonded.await());
    }

    @SuppressWarnings("deprecation")
    @Test
    public void deprecatedCheckWalksTheBondedPinpads() throws Exception {
        MposHost.Answer answer = new MposHost.Answer();
        // The overload without a device picks PINPAD-A, the first bonded device. With no bonded
        // devices, it ends with POS_CONNECTION_NOT_FOUND.
        MoipMpos.isPinpadConnected(answer);
        assertEquals("success", answer.await());
        assertEquals("PINPAD-A", PinpadManager.getInstance().getPinpadName());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
        MposHost.Answer none = new MposHost.Answer();
        MoipMpos.isPinpadConnected(none);
        assertSame(MposErrorList.POS_CONNECTION_NOT_FOUND, none.await());
    }

    @Test
    public void creditChargeInInstallmentsCompletesTheSale() throws Exception {
        MposHost.Answer answer = new MposHost.Answer();
        // 1500 + 1000 = 2500 on credit in 2 installments of 1250 each. Debit sales expect 1
        // installment.
        assertSale(charge(pinpads.get(0), sale(1500, 1000).creditCard().installment(2), answer),
                2500, 2, "CREDIT_CARD");
        // containsAll checks only that these actions were reported, not their order.
        assertTrue(answer.actions.containsAll(List.of(MposAction.PINPAD_CONNECTED, MposAction.ORDER_CREATED,
                MposAction.WAITING_CARD, MposAction.WAITING_PASSWORD, MposAction.COMPLETED_SALE)));
    }

    @Test
    public void debitChargeCompletesTheSale() throws Exception {
        MposHost.Answer answer = new MposHost.Answer();
        assertSale(charge(pinpads.get(1), sale(1290).debitCard(), answer), 1290, 1, "DEBIT_CARD");
        assertEquals("PINPAD-B", PinpadManager.getInstance().getPinpadName());
    }

    @Test
    public void deprecatedChargeFindsAPinpadItself() throws Exception {
        MposHost.Answer answer = new MposHost.Answer();
        // 700 + 300 = 1000. The request sets no card method, yet the payment is expected as
        // DEBIT_CARD. The search actions show that the charge located the pinpad itself.
        assertSale(charge(null, sale(700, 300), answer), 1000, 1, "DEBIT_CARD");
        assertTrue(answer.actions.containsAll(List.of(MposAction.SEARCHING_PINPAD, MposAction.PINPAD_FOUND)));
    }

    @Test
    public void chargeStopsBeforeThePinpadPaymentWithBluetoothOffOrAmountUnderMinimum() throws Exception {
        MposHost.Answer underMinimum = new MposHost.Answer();
        // 99 is under the minimum amount. Since WAITING_CARD was never reported, the charge
        // stopped before asking the pinpad for a card.
        assertSame(MposErrorList.POS_MIN_AMOUNT, charge(pinpads.get(0), sale(99), underMinimum));
        assertFalse(underMinimum.actions.contains(MposAction.WAITING_CARD));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MposHost.Answer off = new MposHost.Answer();
        assertSame(MposErrorList.BLUETOOTH_NOT_ENABLED, charge(pinpads.get(0), sale(1000), off));
        // With Bluetooth off, the charge must end before PINPAD_CONNECTED.
        assertFalse(off.actions.contains(MposAction.PINPAD_CONNECTED));
    }

    @Test
    public void paymentRefusedByTheApiIsReversed() throws Exception {
        // The history size before the charge is the baseline; the refused payment must leave it
        // unchanged.
        int saved = pinpadHistory().size();
        MposHost.Answer answer = new MposHost.Answer();
        // The payment the API refuses here is a debit in two installments. The pinpad transaction
        // is reversed instead of completing the sale.
        assertSame(MposErrorList.MOIP_API_PAYMENT_ERROR,
                charge(pinpads.get(0), sale(2000).debitCard().installment(2), answer));
        assertTrue(answer.actions.contains(MposAction.REVERSING_TRANSACTION_WITH_ERROR));
        assertFalse(answer.actions.contains(MposAction.COMPLETED_SALE));
        // The pinpad's transaction was undone: not approved, so not saved
        assertEquals(saved, pinpadHistory().size());
    }

    @Test
    public void locationDisabledStopsTheCharge() throws Exception {
        // With location switched off in LocationManager, the charge ends with
        // APP_GEOLOCATION_NOT_FOUND before any order is created.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        MposHost.Answer answer = new MposHost.Answer();
        assertSame(MposErrorList.APP_GEOLOCATION_NOT_FOUND, charge(pinpads.get(0), sale(1000), answer));
        assertFalse(answer.actions.contains(MposAction.CREATING_ORDER));
    }

    /** Play services fails the last-location request, as it does without the location permission. */
    @Implements(FusedLocationProviderClient.class)
    public static class FailingLastLocation {
        @Implementation
        protected Task<Location> getLastLocation() {
            return Tasks.forException(new SecurityException("ACCESS_FINE_LOCATION"));
        }
    }

    @Test
    @Config(shadows = FailingLastLocation.class)
    public void failedLocationRequestStopsTheCharge() throws Exception {
        MposHost.Answer answer = new MposHost.Answer();
        assertSame(MposErrorList.APP_GEOLOCATION_CONNECTION_FAILED, charge(pinpads.get(0), sale(1000), answer));
        assertFalse(answer.actions.contains(MposAction.CREATING_ORDER));
    }
}
