package br.com.telnelin.mpos.api.client;

import br.com.telnelin.mpos.MoipService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the single Retrofit-backed MoipAPI. Authentication and environment are read from
 * MoipService only when the instance is built.
 */
public class MoipClient {

    private static MoipClient instance = null;
    private final MoipAPI moipAPI;

    public static final String PRODUCTION = "https://api.telnelin.com.br";
    public static final String SANDBOX = "https://sandbox.telnelin.com.br";

    private static String baseUrl = null;

    public MoipClient() {

        OkHttpClient.Builder builderClient = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS);

        // Every request goes through this interceptor. It is built with the authentication set on
        // MoipService at this moment.
        builderClient.addInterceptor(new AuthorizationInterceptor(
            MoipService.getAuthentication()
        ));

        // The base URL is chosen once here, so later changes to the sandbox flag do not affect
        // this instance.
        Retrofit retrofit = new Retrofit
            .Builder()
            .baseUrl(setupBaseUrl())
            .client(builderClient.build())
            .addConverterFactory(GsonConverterFactory.create()).build();

        this.moipAPI = retrofit.create(MoipAPI.class);
    }

    /**
     * Lazily creates the instance on the first call and returns the same one afterwards.
     * Credentials or environment must be set on MoipService before the first call.
     */
    public static MoipClient getInstance() {
        if (instance == null) {
            instance = new MoipClient();
        }
        return instance;
    }

    /**
     * Points the client at another API host (e.g. a local stand-in); null restores the
     * PRODUCTION / SANDBOX choice. The next getInstance builds a new client.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        instance = null;
    }

    public static HttpLoggingInterceptor setupHttpLogging() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        return httpLoggingInterceptor;
    }

    /**
     * Method responsible for defining which api will be used in production or sandbox
     * @return url returns a string representing the url
     */
    public static String setupBaseUrl() {
        // A base URL set with setBaseUrl wins. Otherwise production is the default, and the sandbox
        // host is used only when MoipService.isSandbox() is true.
        if (baseUrl != null) {
            return baseUrl;
        }
        String url = PRODUCTION;
        if (MoipService.isSandbox()) {
            url = SANDBOX;
        }
        return url;
    }

    public MoipAPI getMoipService() {
        return this.moipAPI;
    }
}
