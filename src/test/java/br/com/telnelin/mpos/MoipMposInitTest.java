/*
 * Robolectric tests that run MoipMpos.init against a PaymentApiStandIn and then check what
 * MoipService and MoipLocalRepository keep. setUp calls MposHost.freshProcess before each test.
 * The round-trip test calls it again partway through, so that the settings must come back through
 * a new MoipService.initialize. Each init reports through an MposHost.Answer. Its awaited result
 * is either the string "success" or an MposError constant.
 */
package br.com.telnelin.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.telnelin.mpos.api.client.MoipClient;
import br.com.telnelin.mpos.api.server.PaymentApiStandIn;
import br.com.telnelin.mpos.authentication.Authentication;
import br.com.telnelin.mpos.authentication.BasicAuth;
import br.com.telnelin.mpos.authentication.OAuth;
import br.com.telnelin.mpos.model.request.MposPaymentRequest;
import br.com.telnelin.mpos.preferences.MoipLocalRepository;

@RunWith(RobolectricTestRunner.class)
public class MoipMposInitTest {

    private Application app;

    @Before
    public void setUp() {
        MposHost.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The base URL must be set on MoipClient before MoipMpos.init runs, so that init talks to this
     * api. await blocks until the callback fires and returns what it received.
     */
    private Object init(PaymentApiStandIn api, MoipMpos.Environment environment, Authentication authentication)
            throws Exception {
        MoipClient.setBaseUrl(api.url());
        MposHost.Answer answer = new MposHost.Answer();
        MoipMpos.init(app, environment, authentication, answer);
        return answer.await();
    }

    @Test
    public void initWithBasicAuthStoresTheServedAccount() throws Exception {
        // Called with no extra permission names here. The missing-permission test passes
        // ACCESS_FINE_LOCATION and expects init to fail on that permission.
        MposHost.grantPermissions(app);
        MoipService.initialize(app);
        // The descriptor saved here differs from the one the API serves, so the last assertion
        // shows that init replaces it.
        MoipService.saveSoftDescriptor("LOJA ANTIGA"); // set by the app, with no external id yet
        // The try block closes the api before the assertions run, so those assertions read only
        // values already stored locally.
        try (PaymentApiStandIn api = PaymentApiStandIn.basic("TOKEN1", "KEY1", "MPA-BASIC01", "LOJA DA ANA")) {
            assertEquals("success", init(api, MoipMpos.Environment.SANDBOX, new BasicAuth("TOKEN1", "KEY1")));
        }
        // The SANDBOX environment given to init makes isSandbox true, while PRODUCTION in the
        // OAuth test makes it false.
        assertTrue(MoipService.isSandbox());
        assertEquals("MPA-BASIC01", MoipService.getExternalId());
        assertEquals("LOJA DA ANA", MoipLocalRepository.getInstance().getSoftDescriptor());
    }

    @Test
    public void initWithOAuthStoresTheServedAccount() throws Exception {
        MposHost.grantPermissions(app);
        try (PaymentApiStandIn api = PaymentApiStandIn.oauth("ACCESS-9", "MPA-OAUTH09", "BAR DO ZE")) {
            assertEquals("success", init(api, MoipMpos.Environment.PRODUCTION, new OAuth("ACCESS-9")));
        }
        assertFalse(MoipService.isSandbox());
        assertEquals("MPA-OAUTH09", MoipService.getExternalId());
        assertEquals("BAR DO ZE", MoipLocalRepository.getInstance().getSoftDescriptor());
    }

    @Test
    public void wrongCredentialsFailTheSettings() throws Exception {
        MposHost.grantPermissions(app);
        try (PaymentApiStandIn api = PaymentApiStandIn.basic("TOKEN1", "KEY1", "MPA-BASIC01", "LOJA")) {
            // assertSame compares by identity, so init must hand back the MposErrorList constant
            // itself. The wrong key makes the settings request fail, and no external id may be
            // stored afterwards.
            assertSame(MposErrorList.POS_GET_SETTINGS,
                    init(api, MoipMpos.Environment.SANDBOX, new BasicAuth("TOKEN1", "WRONG")));
        }
        assertFalse(MoipService.hasExternalId());
    }

    @Test
    public void missingPermissionEndsInitAndKeepsTheChargeOffThePinpad() throws Exception {
        MposHost.grantPermissions(app, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // bondPinpads returns the bonded devices in the order they were named, so index 0 is
        // PINPAD-A.
        BluetoothDevice pinpad = MposHost.bondPinpads("PINPAD-A").get(0);
        try (PaymentApiStandIn api = PaymentApiStandIn.basic("TOKEN1", "KEY1", "MPA-BASIC01", "LOJA")) {
            assertSame(MposErrorList.APP_GEOLOCATION_PERMISSION_NOT_GRANTED,
                    init(api, MoipMpos.Environment.SANDBOX, new BasicAuth("TOKEN1", "KEY1")));

            MposHost.Answer charge = new MposHost.Answer();
            // The charge is attempted after init failed. It must end with the same permission
            // error and report no actions, which shows that nothing reached the pinpad.
            MoipMpos.charge(app, pinpad, new MposPaymentRequest().amount(1000).debitCard(), charge);
            assertSame(MposErrorList.APP_GEOLOCATION_PERMISSION_NOT_GRANTED, charge.await());
            assertTrue(charge.actions.isEmpty());
        }
    }

    @Test
    public void settingsRoundTripThroughSharedPreferences() {
        MoipService.initialize(app);
        MoipService.sandbox();
        MoipService.setAuthentication(new BasicAuth("a", "b"));
        MoipService.saveExternalId("MPA-1");
        // A descriptor made only of spaces counts as absent: after the reload, hasSoftDescriptor
        // is false, while "LOJA" later makes it true.
        MoipService.saveSoftDescriptor("   ");

        // A second freshProcess followed by initialize forces the values to be read back from
        // stored preferences rather than from memory.
        MposHost.freshProcess();
        MoipService.initialize(app);
        assertTrue(MoipService.isSandbox());
        // The header is built from the stored BasicAuth credentials in the "Basic ..." form, while
        // an OAuth token gives "OAuth tok".
        assertEquals("Basic YTpi", MoipService.getAuthentication().header());
        assertEquals("MPA-1", MoipService.getExternalId());
        assertFalse(MoipService.hasSoftDescriptor());

        // Switching to production and OAuth after the reload checks that both settings also change
        // in the other direction.
        MoipService.production();
        MoipService.setAuthentication(new OAuth("tok"));
        MoipService.saveSoftDescriptor("LOJA");
        assertFalse(MoipService.isSandbox());
        assertEquals("OAuth tok", MoipService.getAuthentication().header());
        assertTrue(MoipService.hasSoftDescriptor());
    }
}
