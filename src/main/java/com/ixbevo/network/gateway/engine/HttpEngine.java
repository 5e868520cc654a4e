/*
 * Implements Engine2 on OkHttp. Gateway requests are routed through an OkHttpClient whose
 * application interceptor, TagInterceptor, short-circuits tagged requests into the base engine's
 * interceptor pipeline. execute and enqueue each create an OkHttpCall bound to this engine and
 * client, and record it in a concurrent map keyed by the request. The client is built in the
 * constructor after the cookie jar and optional hostname verifier are set, since buildClient reads
 * both fields.
 */
package com.ixbevo.network.gateway.engine;

import com.ixbevo.network.gateway.api.Callback2;
import com.ixbevo.network.gateway.api.Interceptor2;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.api.Response2;
import com.ixbevo.network.gateway.interceptor.impl.DebugInterceptor;
import com.ixbevo.network.gateway.internal.AsyncCall;
import com.ixbevo.network.gateway.internal.OkHttpCall;
import com.ixbevo.network.gateway.log.HttpLogger;
import com.ixbevo.network.gateway.manager.BodyProcessorChain;
import com.ixbevo.network.gateway.manager.FormatProcessorChain;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.manager.HeaderProcessorChain;
import com.ixbevo.network.gateway.manager.UrlResolver;
import com.ixbevo.network.gateway.processor.request.RequestProcessor;
import com.ixbevo.network.gateway.tls.TlsConfigurer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.tls.OkHostnameVerifier;

public class HttpEngine extends BaseHttpEngine {
    private final OkHttpClient httpClient;
    private final UrlResolver config3;
    private final CookieJar cookieJar;
    /**
     * Set only when a debug stage exists; null leaves OkHttp's default verifier in place.
     */
    private HostnameVerifier hostnameVerifier;
    /**
     * Tracks created calls by request; putting an equal request again replaces the earlier entry.
     */
    private final ConcurrentHashMap<Request2<?>, AsyncCall<?>> calls = new ConcurrentHashMap<>();

    public HttpEngine(
            GatewayConfig config,
            UrlResolver serviceConfig,
            List<Interceptor2> interceptors,
            DebugInterceptor debugInterceptor,
            HttpLogger httpLogger,
            HeaderProcessorChain headerProcessors,
            FormatProcessorChain formatProcessors,
            BodyProcessorChain bodyProcessors,
            CookieJar cookieJar) {
        super(config, serviceConfig, interceptors, debugInterceptor, httpLogger, headerProcessors, formatProcessors, bodyProcessors);

        this.config3 = serviceConfig;
        this.cookieJar = cookieJar;
        if (null != debugInterceptor) {
            // With debugging on, host checks delegate directly to OkHttp's standard hostname
            // verifier.
            this.hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String host, SSLSession session) {
                    return OkHostnameVerifier.INSTANCE.verify(host, session);
                }
            };
        }

        // Must stay after the cookieJar and hostnameVerifier assignments, or buildClient would see
        // them as null.
        this.httpClient = buildClient(config);
    }

    @Override
    public <T> Response2<T> execute(Request2<T> request) {
        AsyncCall<T> call = this.newCall(request);
        return call.execute();
    }

    private <T> AsyncCall<T> newCall(Request2<T> request) {
        AsyncCall<T> call = new OkHttpCall<T>(this, httpClient, config3, request);
        // Registered before the caller runs execute or enqueue2 on it.
        calls.put(request, call);
        return call;
    }

    private class TagInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request2<?> gatewayRequest = request.tag(Request2.class);
            RequestProcessor requestProcessor = request.tag(RequestProcessor.class);
            // Both tags must be present: an untagged request, or one missing either tag, goes on
            // through the normal OkHttp chain.
            if (gatewayRequest == null || requestProcessor == null) {
                return chain.proceed(request);
            }
            // Runs the gateway pipeline in place of a network exchange; chain.proceed is not
            // called for tagged requests.
            Response2<?> response = HttpEngine.this.execute(gatewayRequest, requestProcessor);
            // Builds a placeholder OkHttp response. The gateway Response2 rides as a tag on a copy
            // of the request, the body is empty and the code is 0. A null gateway message becomes
            // an empty string because Response.Builder rejects a null message.
            return new Response.Builder().request(request.newBuilder().tag(Response2.class, response).build())
                    .body(Util.EMPTY_RESPONSE).protocol(Protocol.HTTP_2).code(0)
                    .message(response.getMessage() == null ? "" : response.getMessage()).build();
        }
    }


    private OkHttpClient buildClient(GatewayConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new TagInterceptor());
        if (hostnameVerifier != null) {
            builder.hostnameVerifier(hostnameVerifier);
        }
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        TlsConfigurer.configure(builder);

        OkHttpClient okHttpClient = builder
                .connectTimeout(config.getTimeoutMillis(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getMaxConnections(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getKeepAliveSeconds(), TimeUnit.MILLISECONDS)
                .build();
        return okHttpClient;
    }

    @Override
    public <T> void enqueue(Request2<T> request, Callback2<T> callback) {
        AsyncCall<T> call = this.newCall(request);
        call.enqueue2(callback);
    }

    public void cancel(Request2<?> request) {
        // Removes the request's entry from the call map; a request never added is ignored.
        calls.remove(request);
    }

}
