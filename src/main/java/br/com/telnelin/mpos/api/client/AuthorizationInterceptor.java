package br.com.telnelin.mpos.api.client;

import androidx.annotation.NonNull;

import br.com.telnelin.mpos.authentication.Authentication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the Authentication's header value on every request as its Authorization header. Without an
 * authentication the request goes out unchanged.
 */
public class AuthorizationInterceptor implements Interceptor {

    /**
     * May be null; intercept then sends every request without an Authorization header.
     */
    private final Authentication authentication;

    public AuthorizationInterceptor(Authentication authentication) {
        this.authentication = authentication;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (authentication == null) {
            return chain.proceed(request);
        }
        // header() is called on every request, and header replaces any Authorization value the
        // request already had.
        return chain.proceed(request.newBuilder()
                .header("Authorization", authentication.header())
                .build());
    }
}
