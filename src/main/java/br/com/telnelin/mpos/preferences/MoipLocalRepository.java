/*
 * Keeps the SDK's environment, app info, soft descriptor and credentials as strings in one private
 * shared-preferences file. A single instance is cached once any context is given. Reads fetch each
 * key fresh, and writes commit right away through one shared editor. Stored credentials become an
 * OAuth or BasicAuth object, and clear wipes everything but the environment and app info.
 */
package br.com.telnelin.mpos.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.telnelin.mpos.authentication.Authentication;
import br.com.telnelin.mpos.authentication.BasicAuth;
import br.com.telnelin.mpos.authentication.OAuth;

/**
 * Stores the SDK settings and credentials in shared preferences.
 */

public class MoipLocalRepository {

    private final static String PREFERENCES_NAME = "moipsdk";

    private final static String OAUTH_KEY = "oauth";
    private final static String TOKEN_KEY = "token";
    private final static String PASSWORD_KEY = "password";
    private final static String ENVIRONMENT_KEY = "environment";
    private final static String EXTERNAL_ID_KEY = "external-id";
    private final static String PUBLIC_KEY_KEY = "public-key";
    private final static String APP_ID_KEY = "appId";
    private final static String APP_SECRET_KEY = "appSecret";
    private final static String SOFT_DESCRIPTOR_KEY = "softDescriptor";

    private final SharedPreferences preferences;
    /**
     * Created once and reused by every write, so each save's put is committed together with any
     * edits still pending on it.
     */
    private final SharedPreferences.Editor editor;

    private static MoipLocalRepository instance;

    /**
     * Builds an instance apart from the cached one; both read and write the same preferences file.
     */
    public MoipLocalRepository(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static void initialize(@NonNull Context context) {
        getInstance(context);
    }

    /**
     * Returns null until some call has passed a non-null context; after that, any context passed
     * is ignored.
     */
    public static MoipLocalRepository getInstance(@Nullable Context context) {
        // The instance is only created once a context is available
        if (instance == null && context != null) {
            instance = new MoipLocalRepository(context);
        }
        return instance;
    }

    public static MoipLocalRepository getInstance() {
        return getInstance(null);
    }

    private String getValue(String key) {
        return preferences.getString(key, null);
    }

    private boolean save(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded, which is the value
        // the boolean save methods pass back.
        return editor.commit();
    }

    public void saveOauth(String oauth) {
        save(OAUTH_KEY, oauth);
    }

    public void sandbox() {
        saveEnvironment("sandbox");
    }

    public void production() {
        saveEnvironment("production");
    }

    private void saveEnvironment(String environment) {
        save(ENVIRONMENT_KEY, environment);
    }

    public boolean saveExternalId(String externalId) {
        return save(EXTERNAL_ID_KEY, externalId);
    }

    public boolean savePublicKey(String publicKey) {
        return save(PUBLIC_KEY_KEY, publicKey);
    }

    public boolean saveAppInfo(String appId, String appSecret) {
        // The result of this save is dropped, so the return value reflects only the secret's
        // commit.
        save(APP_ID_KEY, appId);
        return save(APP_SECRET_KEY, appSecret);
    }

    public String getOauth() {
        return getValue(OAUTH_KEY);
    }

    public String getExternalId() {
        return getValue(EXTERNAL_ID_KEY);
    }

    public String getPassword() {
        return getValue(PASSWORD_KEY);
    }

    public String getEnvironment() {
        return getValue(ENVIRONMENT_KEY);
    }

    public String getToken() {
        return getValue(TOKEN_KEY);
    }

    public String getAppId() {
        return getValue(APP_ID_KEY);
    }

    public String getAppSecret() {
        return getValue(APP_SECRET_KEY);
    }

    public boolean saveSoftDescriptor(final String softDescriptor) {
        return save(SOFT_DESCRIPTOR_KEY, softDescriptor);
    }

    public String getSoftDescriptor() {
        return getValue(SOFT_DESCRIPTOR_KEY);
    }

    /**
     * Whitespace-only values count as absent, so "  " gives false.
     */
    public boolean hasSoftDescriptor() {
        return getSoftDescriptor() != null && !getSoftDescriptor().trim().isEmpty();
    }

    public boolean saveBasicAuth(String token, String password) {
        save(TOKEN_KEY, token);
        return save(PASSWORD_KEY, password);
    }

    /**
     * A stored OAuth token wins over basic credentials; basic auth needs both token and password,
     * and with neither form complete the result is null.
     */
    public Authentication getAuthentication() {
        if (getOauth() != null) {
            return new OAuth(getOauth());
        } else if (getToken() != null && getPassword() != null) {
            return new BasicAuth(getToken(), getPassword());
        }
        return null;
    }

    public void saveAuthentication(final Authentication authentication) {
        // The two checks are independent, and a null or other Authentication type saves nothing.
        if (authentication instanceof BasicAuth) {
            saveBasicAuth(((BasicAuth) authentication).getToken(), ((BasicAuth) authentication).getKey());
        }
        if (authentication instanceof OAuth) {
            saveOauth(((OAuth) authentication).getAccessToken());
        }
    }

    public boolean isSandbox() {
        // With no environment saved, both this and isProduction return false.
        return "sandbox".equals(getEnvironment());
    }

    public boolean isProduction() {
        return "production".equals(getEnvironment());
    }

    public void clear() {
        // Read before clearing, because editor.clear removes every key from the file.
        final String environment = getEnvironment();
        final String appId = getAppId();
        final String appSecret = getAppSecret();
        editor.clear();
        editor.commit();
        // Putting a null string removes the key, so a value that was unset before clearing stays
        // unset.
        saveEnvironment(environment);
        saveAppInfo(appId, appSecret);
    }
}
