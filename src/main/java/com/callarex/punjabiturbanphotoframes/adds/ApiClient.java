/*
 * Builds and caches one Retrofit instance for the JSON API under a fixed base URL. It is backed by
 * an OkHttp client that is also kept in a static field. getClient creates the OkHttp client first,
 * because the Retrofit builder takes it, and reuses both on later calls. The client gets 60-second
 * connect, read and write timeouts, body-level logging and an interceptor that adds JSON headers.
 * resetApiClient clears both fields, so the next getClient call rebuilds them from scratch.
 */
package com.callarex.punjabiturbanphotoframes.adds;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static String TAG = ApiClient.class.getSimpleName();
    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;
    private static int REQUEST_TIMEOUT = 60;

    /**
     * Gson turns responses into objects, and through the added adapter factory calls may return
     * either Retrofit Call objects or RxJava 2 types.
     */
    public static Retrofit getClient() {
        if (okHttpClient == null)
            initOkHttp();
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.frames.example/apps/")
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static void initOkHttp() {
        OkHttpClient okHttpClient1 = new OkHttpClient();
        // copy every setting of a default client into a fresh builder
        OkHttpClient.Builder builder = okHttpClient1.newBuilder();
        // REQUEST_TIMEOUT is read in seconds here, so each of the three timeouts is 60 seconds.
        final long connectTimeout = REQUEST_TIMEOUT;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(connectTimeout, timeUnit);
        long readTimeout = REQUEST_TIMEOUT;
        builder.readTimeout(readTimeout, timeUnit);
        final long writeTimeout = REQUEST_TIMEOUT;
        builder.writeTimeout(writeTimeout, timeUnit);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        final HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        loggingInterceptor.setLevel(level);
        // Application interceptors run in the order they are added, so the logger sees each
        // request before the next interceptor adds its headers.
        builder.addInterceptor(loggingInterceptor);
        // adds JSON Accept and Content-Type headers to every request
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();

                Objects.requireNonNull(request);
                // The rebuilt request keeps the url, method, body and tags of the original one.
                Request.Builder newBuilder = request.newBuilder();
                // The header builder's addHeader call appends, so a request that already carries
                // Accept ends up with two values for it.
                newBuilder.addHeader("Accept", "application/json");
                newBuilder.addHeader("Content-Type", "application/json");
                return chain.proceed(newBuilder.build());
            }
        };
        builder.addInterceptor(interceptor);
        okHttpClient = builder.build();

    }

    /**
     * Only drops the cached references; the next getClient call builds a fresh client and Retrofit
     * instance.
     */
    public static void resetApiClient() {
        retrofit = null;
        okHttpClient = null;
    }

}
