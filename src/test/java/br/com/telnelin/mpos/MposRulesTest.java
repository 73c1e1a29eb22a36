/*
 * Robolectric tests of two rules checked outside the charge flow. One is the order minimums,
 * exercised on MoipOrderAPI directly. The other is ErrorHandler's mapping from exceptions to
 * MposError values.
 */
package br.com.telnelin.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException;
import br.com.telnelin.mpos.api.MoipOrderAPI;
import br.com.telnelin.mpos.exception.InvalidPinpadException;
import br.com.telnelin.mpos.exception.NoAccessFineLocationPermissionException;
import br.com.telnelin.mpos.exception.NoAccessNetworkException;
import br.com.telnelin.mpos.exception.NoBluetoothPermissionException;
import br.com.telnelin.mpos.exception.NoInternetConnectionException;
import br.com.telnelin.mpos.exception.PinpadNotFoundException;
import br.com.telnelin.mpos.helper.ErrorHandler;
import br.com.telnelin.mpos.model.request.MposPaymentRequest;

@RunWith(RobolectricTestRunner.class)
public class MposRulesTest {

    /**
     * Each call starts with freshProcess and a new MoipOrderAPI.initialize, so the two orders in
     * one test start from the same state. The awaited value is expected to be an MposError.
     */
    private MposError order(MposPaymentRequest request) throws Exception {
        MposHost.freshProcess();
        MoipOrderAPI.initialize(RuntimeEnvironment.getApplication());
        MposHost.Answer answer = new MposHost.Answer();
        MoipOrderAPI.getInstance().createOrder(request, answer);
        return answer.await();
    }

    @Test
    public void orderRefusesAmountUnderOneRealAndInstallmentUnderFiveReais() throws Exception {
        // Amounts are in cents: 99 is under one real. 999 in 2 installments is 4.995 reais each,
        // under the installment minimum, so it gets the installment error rather than the amount
        // error.
        assertSame(MposErrorList.POS_MIN_AMOUNT, order(new MposPaymentRequest().amount(99)));
        assertSame(MposErrorList.POS_MIN_INSTALLMENT_AMOUNT,
                order(new MposPaymentRequest().amount(999).creditCard().installment(2)));
    }

    @Test
    public void errorHandlerMapsEachException() {
        // A missing Bluetooth permission maps to the same BLUETOOTH_NOT_ENABLED error that a
        // search with the adapter off returns.
        assertSame(MposErrorList.BLUETOOTH_NOT_ENABLED, ErrorHandler.handle(new NoBluetoothPermissionException()));
        assertSame(MposErrorList.NO_INTERNET_CONNECTION, ErrorHandler.handle(new NoInternetConnectionException()));
        assertSame(MposErrorList.ACCESS_NETWORK_PERMISSION_NOT_GRANTED, ErrorHandler.handle(new NoAccessNetworkException()));
        assertSame(MposErrorList.APP_GEOLOCATION_PERMISSION_NOT_GRANTED,
                ErrorHandler.handle(new NoAccessFineLocationPermissionException()));
        assertSame(MposErrorList.POS_DEVICE_NOT_COMPATIBLE, ErrorHandler.handle(new InvalidPinpadException()));
        assertSame(MposErrorList.POS_CONNECTION_NOT_FOUND, ErrorHandler.handle(new PinpadNotFoundException()));
        // A PlugPagException carrying this code maps to POS_TIMEOUT; the message text does not
        // affect the mapping.
        assertSame(MposErrorList.POS_TIMEOUT, ErrorHandler.handle(new PlugPagException("sem resposta", "A1019")));
        // An exception outside the known ones yields a new MposError, not a constant. It is
        // checked by value: code MOI-999 with the exception's message as description.
        MposError unexpected = ErrorHandler.handle(new IllegalStateException("boom"));
        assertEquals("MOI-999", unexpected.getCode());
        assertEquals("boom", unexpected.getDescription());
    }
}
