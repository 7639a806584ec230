package com.callarex.punjabiturbanphotoframes.adds;

import c.e.a.a.a.f_2;

import e.i.i_2;
import e.m.b.d_2;

import f.a0;
import f.b0;
import f.c0;
import f.f0;
import f.h0;
import f.k0;
import f.l0;
import f.p0.c_2;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static String TAG = ApiClient.class.getSimpleName();
    private static Retrofit retrofit;
    private static f0 okHttpClient;
    private static int REQUEST_TIMEOUT = 60;

    /**
     * Lazily builds the shared OkHttp client and Retrofit instance on first use and reuses them
     * until resetApiClient clears both.
     */
    public static Retrofit getClient() {
        if (okHttpClient == null)
            initOkHttp();
        // The client is read only when Retrofit is first built, so a client rebuilt later is never
        // picked up unless retrofit is cleared too.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.frames.example/apps/")
                    .client(okHttpClient)
                    .addCallAdapterFactory(new f_2())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static void initOkHttp() {
        f0 okHttpClient1 = new f0(new f0.a_2());
        d_2.e(okHttpClient1, "okHttpClient");
        // copy every setting of a default client into a fresh builder
        f0.a_2 builder = new f0.a_2();
        builder.a = okHttpClient1.e_3;
        builder.b = okHttpClient1.f_3;
        c.d.b.b.a_2.b(builder.c, okHttpClient1.g);
        c.d.b.b.a_2.b(builder.d, okHttpClient1.h);
        builder.e_3 = okHttpClient1.i;
        builder.f_3 = okHttpClient1.j;
        builder.g = okHttpClient1.k;
        builder.h = okHttpClient1.l;
        builder.i = okHttpClient1.m;
        builder.j = okHttpClient1.n_2;
        builder.k = okHttpClient1.o;
        builder.l = okHttpClient1.p;
        builder.m = okHttpClient1.q;
        builder.n = okHttpClient1.r;
        builder.o = okHttpClient1.s_2;
        builder.p = okHttpClient1.t;
        builder.q = okHttpClient1.u;
        builder.r = okHttpClient1.v_2;
        builder.s_2 = okHttpClient1.w_2;
        builder.t = okHttpClient1.x;
        builder.u = okHttpClient1.y;
        builder.v_2 = okHttpClient1.z;
        builder.w_2 = okHttpClient1.A;
        builder.x = okHttpClient1.B;
        builder.y = okHttpClient1.C;
        builder.z = okHttpClient1.D;
        builder.A = okHttpClient1.E;
        builder.B = okHttpClient1.F;
        builder.C = okHttpClient1.G;
        // Connect, read and write timeouts are each set to REQUEST_TIMEOUT seconds, so a stalled
        // call fails after 60 seconds per phase.
        final long connectTimeout = REQUEST_TIMEOUT;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        d_2.e(timeUnit, "unit");
        builder.x = c_2.b("timeout", connectTimeout, timeUnit);
        long readTimeout = REQUEST_TIMEOUT;
        d_2.e(timeUnit, "unit");
        builder.y = c_2.b("timeout", readTimeout, timeUnit);
        final long writeTimeout = REQUEST_TIMEOUT;

        d_2.e(timeUnit, "unit");
        builder.z = c_2.b("timeout", writeTimeout, timeUnit);
        // Logs full request and response bodies, and it is added before the header interceptor, so
        // the headers added below do not show in its output.
        f.q0.a_2 loggingInterceptor = new f.q0.a_2();
        final f.q0.a_2.a_3 level = f.q0.a_2.a_3.BODY;
        d_2.e(level, "level");
        loggingInterceptor.b = level;
        d_2.e(loggingInterceptor, "interceptor");
        builder.c.add(loggingInterceptor);
        // adds JSON Accept and Content-Type headers to every request
        c0 interceptor = new c0() {
            @Override
            public l0 intercept(c0.a_2 chain) throws IOException {
                h0 request = chain.request();

                Objects.requireNonNull(request);
                d_2.e(request, "request");
                new LinkedHashMap<>();

                b0 url = request.b;
                String method = request.c_4;
                k0 body = request.e_3;
                // Tags are copied into a new map so the rebuilt request never shares the original
                // request's tag map.
                Map tags = request.f_3.isEmpty() ? new LinkedHashMap() : new LinkedHashMap(request.f_3);
                a0.a_2 newBuilder = request.d.g();

                d_2.e("Accept", "name");
                d_2.e("application/json", "value");
                // The header builder's a call appends, so a request that already carries Accept
                // ends up with two values for it.
                newBuilder.a("Accept", "application/json");

                d_2.e("Content-Type", "name");
                d_2.e("application/json", "value");
                newBuilder.a("Content-Type", "application/json");

                if (url != null) {
                    a0 headers = newBuilder.c();
                    byte[] bytes = c_2.a;
                    d_2.e(tags, "$this$toImmutableMap");
                    Map immutableTags;
                    // An empty tag map takes the shared empty map instead of a new wrapper.
                    if (tags.isEmpty()) {
                        immutableTags = i_2.b;
                    } else {
                        immutableTags = Collections.unmodifiableMap(new LinkedHashMap(tags));
                        d_2.d(immutableTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
                    }
                    return chain.a(new h0(url, method, headers, body, immutableTags));
                } else {
                    // A request with a null URL is rejected rather than forwarded.
                    throw new IllegalStateException("url == null".toString());
                }
            }
        };
        d_2.e(interceptor, "interceptor");
        builder.c.add(interceptor);
        okHttpClient = new f0(builder);

    }

    /**
     * Clears both singletons so the next getClient call rebuilds the client and Retrofit together.
     */
    public static void resetApiClient() {
        retrofit = null;
        okHttpClient = null;
    }

}
