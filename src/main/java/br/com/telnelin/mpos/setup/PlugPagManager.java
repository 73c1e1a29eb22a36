/*
 * Keeps one process-wide PlugPag built from the application context and an activation code. It
 * pairs that PlugPag with a Bluetooth pinpad by opening the connection, configuring with the
 * activation code and checking authentication. initialize must run first: it checks permissions
 * and creates the singleton, which the no-argument getInstance then returns. One authenticate
 * targets a named pinpad and fails fast; the other starts from PinpadManager's current pinpad and
 * moves through the next ones while configuration keeps returning -1025.
 */
package br.com.telnelin.mpos.setup;

import static br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag.RET_OK;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.telnelin.mpos.BuildConfig;
import br.com.telnelin.mpos.callback.InitCallback;
import br.com.telnelin.mpos.callback.PinpadCallback;
import br.com.telnelin.mpos.exception.PinpadNotFoundException;
import br.com.telnelin.mpos.exception.PlugPagConfigurationException;
import br.com.telnelin.mpos.helper.PermissionsHelper;
import br.com.obnelia.pagseguro.plugpag.PlugPag;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification;
import br.com.obnelia.pagseguro.plugpag.PlugPagConfigurationData;
import br.com.obnelia.pagseguro.plugpag.PlugPagDevice;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult;

public class PlugPagManager {
    private final PlugPag plugPag;
    private final String activationCode;

    /**
     * Null until a getInstance call receives both a context and an activation code.
     */
    private static PlugPagManager instance = null;

    private PlugPagManager(@NonNull Context context, String appName, String appVersion, String activationCode) {
        this.plugPag = new PlugPag(context, new PlugPagAppIdentification(appName, appVersion));
        this.activationCode = activationCode;
    }

    /**
     * Returns true once the singleton exists; a later call with a different activation code keeps
     * the first one.
     */
    public static boolean initialize(@NonNull Context context, @NonNull String activationCode, InitCallback callback) {
        // A failed permission check reports through the callback and ends init there.
        if (!PermissionsHelper.checkPermissions(context, callback)) {
            return false;
        }
        PlugPagManager.getInstance(context, activationCode);
        return true;
    }

    public void authenticate(final String pinpadName) throws Exception {
        Log.d("PlugPag", "Start configuration");
        PlugPag plugPag = PlugPagManager.getInstance().getPlugPag();
        PlugPagDevice plugPagDevice = new PlugPagDevice(pinpadName);
        Log.d("PlugPag", "Start bluetooth connection to device: " + plugPagDevice.getIdentification());
        plugPag.initBTConnection(plugPagDevice);
        PlugPagInitializationResult plugPagInitializationResult = plugPag.configure(new PlugPagConfigurationData(this.activationCode));
        // Checked before the generic non-OK test so that -1025 raises PinpadNotFoundException
        // instead of PlugPagConfigurationException.
        if (plugPagInitializationResult.getResult() == -1025) {
            throw new PinpadNotFoundException();
        }
        if (plugPagInitializationResult.getResult() != RET_OK) {
            throw new PlugPagConfigurationException(plugPagInitializationResult);
        }
        Log.d("PlugPag", "Successful bluetooth connection to device: " + plugPagDevice.getIdentification());
        // A RET_OK configuration is still rejected when PlugPag does not report the terminal as
        // authenticated.
        if (!plugPag.isAuthenticated()) {
            throw new PlugPagConfigurationException(plugPagInitializationResult);
        }
        Log.d("PlugPag", "Successful configuration");
    }

    /**
     * Only -1025 is retried here; any other result, OK or not, goes straight to the authentication
     * check.
     */
    public void authenticate(final PinpadCallback callback) throws Exception {
        Log.d("PlugPag", "Start configuration");
        final PlugPag plugPag = PlugPagManager.getInstance().getPlugPag();
        PlugPagDevice plugPagDevice = new PlugPagDevice(PinpadManager.getInstance().getPinpadName());
        Log.d("PlugPag", "Start bluetooth connection to device: " + plugPagDevice.getIdentification());
        plugPag.initBTConnection(plugPagDevice);
        PlugPagInitializationResult plugPagInitializationResult = plugPag.configure(new PlugPagConfigurationData(this.activationCode));
        // Keep trying the next paired pinpad while the current one cannot be reached
        while (plugPagInitializationResult.getResult() == -1025) {
            Log.d("PlugPag", "Unable to establish bluetooth connection to device: " + plugPagDevice.getIdentification());
            plugPagDevice = new PlugPagDevice(PinpadManager.getInstance().getNextPinpadName());
            Log.d("PlugPag", "Start bluetooth connection to device: " + plugPagDevice.getIdentification());
            plugPag.initBTConnection(plugPagDevice);
            plugPagInitializationResult = plugPag.configure(new PlugPagConfigurationData(this.activationCode));
        }
        Log.d("PlugPag", "Successful bluetooth connection to device: " + plugPagDevice.getIdentification());
        if (!plugPag.isAuthenticated()) {
            throw new PlugPagConfigurationException(plugPagInitializationResult);
        }
        Log.d("PlugPag", "Successful configuration");
        // Reached only when authentication holds; every failure leaves by exception instead of
        // through the callback.
        callback.onSuccess();
    }

    public static PlugPagManager getInstance(@Nullable Context context, @Nullable String activationCode) {
        // Creation needs both arguments, so null calls such as the no-argument overload only
        // return the existing instance. The application context lets the long-lived singleton
        // avoid holding the passed Context itself.
        if (instance == null && context != null && activationCode != null) {
            instance = new PlugPagManager(context.getApplicationContext(), BuildConfig.LIBRARY_PACKAGE_NAME, BuildConfig.VERSION_NAME, activationCode);
        }
        return instance;
    }

    public static PlugPagManager getInstance() {
        return PlugPagManager.getInstance(null, null);
    }

    public final PlugPag getPlugPag() {
        return this.plugPag;
    }
}
