/*
 * Runs a gateway request through two nested interceptor chains. execute first passes the Request2
 * through the caller's interceptors and then a CallbackInterceptor, whose handler builds a fixed
 * inner chain over RequestData: debug, logging, retry, format, body, encryption, signing and
 * headers. The optional debug and logging stages are decided once in the constructor and reused
 * for every call. The other inner stages are created anew per call. Subclasses supply the
 * RequestProcessor and call execute from their transport layer.
 */
package com.ixbevo.network.gateway.engine;

import com.ixbevo.network.gateway.api.Interceptor2;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.api.Response2;
import com.ixbevo.network.gateway.interceptor.impl.BodyProcessingInterceptor;
import com.ixbevo.network.gateway.interceptor.impl.CallbackInterceptor;
import com.ixbevo.network.gateway.interceptor.impl.DebugInterceptor;
import com.ixbevo.network.gateway.interceptor.impl.EncryptInterceptor;
import com.ixbevo.network.gateway.interceptor.impl.FormatInterceptor;
import com.ixbevo.network.gateway.interceptor.impl.HeaderInterceptor;
import com.ixbevo.network.gateway.interceptor.impl.LogInterceptor;
import com.ixbevo.network.gateway.interceptor.impl.RetryInterceptor;
import com.ixbevo.network.gateway.interceptor.impl.SignInterceptor;
import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RealApiChain;
import com.ixbevo.network.gateway.internal.RealInterceptorChain;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.log.HttpLogger;
import com.ixbevo.network.gateway.manager.BodyProcessorChain;
import com.ixbevo.network.gateway.manager.FormatProcessorChain;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.manager.HeaderProcessorChain;
import com.ixbevo.network.gateway.manager.SecurityManager;
import com.ixbevo.network.gateway.manager.UrlResolver;
import com.ixbevo.network.gateway.processor.request.RequestProcessor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseHttpEngine implements Engine2 {
    /**
     * Shared by the logging, retry, encryption and signing stages, and built with a reference to
     * this engine.
     */
    protected final SecurityManager requestFactory;
    private final UrlResolver serviceConfig;
    private final DebugInterceptor debugInterceptor;
    private final LogInterceptor loggingInterceptor;
    private final GatewayConfig config;
    /**
     * Private copy of the caller's interceptors, so later changes to the caller's list do not
     * affect this engine.
     */
    private final List<Interceptor2> interceptors = new ArrayList<>();
    private final HeaderProcessorChain headerProcessors;
    private final FormatProcessorChain formatProcessors;
    private final BodyProcessorChain bodyProcessors;

    public BaseHttpEngine(
            GatewayConfig config,
            UrlResolver serviceConfig,
            List<Interceptor2> interceptors,
            DebugInterceptor debugInterceptor,
            HttpLogger httpLogger,
            HeaderProcessorChain headerProcessors,
            FormatProcessorChain formatProcessors,
            BodyProcessorChain bodyProcessors) {

        this.config = config;
        this.serviceConfig = serviceConfig;
        this.debugInterceptor = debugInterceptor;
        this.headerProcessors = headerProcessors;
        this.formatProcessors = formatProcessors;
        this.bodyProcessors = bodyProcessors;

        // A null or empty list is accepted and leaves only the built-in stages.
        if (interceptors != null && !interceptors.isEmpty()) {
            this.interceptors.addAll(interceptors);
        }

        this.requestFactory = new SecurityManager(this, config);

        // Without a logger, the logging stage stays null and is skipped when the inner chain is
        // built.
        this.loggingInterceptor = httpLogger != null ? new LogInterceptor(httpLogger, requestFactory) : null;
    }

    protected Response2<?> execute(Request2<?> request, RequestProcessor requestProcessor) throws IOException {
        // Sized one larger than the user interceptors to hold the CallbackInterceptor, which is
        // appended after all of them.
        List<Interceptor2> list = new ArrayList<>(interceptors.size() + 1);
        list.addAll(interceptors);
        list.add(new CallbackInterceptor(serviceConfig, new CallbackInterceptor.Handler2() {
            @Override
            public GatewayResponse proceed(RequestData requestData) throws IOException {
                // Rebuilt on each handler call, so every proceed gets fresh retry, format, body,
                // encrypt, sign and header stages bound to this call's requestProcessor.
                List chainList = new ArrayList<>();
                if (debugInterceptor != null) {
                    chainList.add(debugInterceptor);
                }

                if (loggingInterceptor != null) {
                    chainList.add(loggingInterceptor);
                }

                chainList.add(new RetryInterceptor(requestFactory, config));
                chainList.add(new FormatInterceptor(config, formatProcessors));
                chainList.add(new BodyProcessingInterceptor(bodyProcessors));
                chainList.add(new EncryptInterceptor(requestFactory, config));
                chainList.add(new SignInterceptor(requestFactory, config));
                chainList.add(new HeaderInterceptor(headerProcessors, requestProcessor));
                // The inner chain starts at index 0 with the RequestData it is given, and its
                // GatewayResponse goes back to the CallbackInterceptor.
                return new RealInterceptorChain(chainList, 0, requestData).proceed(requestData);
            }
        }));

        // The outer chain likewise starts at index 0 with the original request.
        return new RealApiChain(list, 0, request).proceed(request);
    }
}
