/*
 * Wraps an access token; header() puts "OAuth " in front of it, so token xyz gives "OAuth xyz".
 */
package br.com.telnelin.mpos.authentication;

public class OAuth implements Authentication {

    private final String accessToken;

    public OAuth(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String header() {
        return "OAuth " + accessToken;
    }
}
