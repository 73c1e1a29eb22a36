/*
 * Builds a Basic authentication header value from a token and a key.
 */
package br.com.telnelin.mpos.authentication;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class BasicAuth implements Authentication {

    private final String token;
    private final String key;

    public BasicAuth(String token, String key) {
        this.token = token;
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String header() {
        // Joins the two with a colon and Base64-encodes the UTF-8 bytes, with NO_WRAP keeping the
        // result on one line. Token "a" and key "b" give "a:b", which encodes to YTpi.
        String tokenAndKey = token + ":" + key;
        return "Basic " + Base64.encodeToString(tokenAndKey.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
