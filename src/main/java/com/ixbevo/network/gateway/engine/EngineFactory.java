/*
 * Assembles an HttpEngine from fixed processor chains plus optional diagnostics. create registers
 * two header processor factories, seven format factories and two body factories with their chain
 * builders. It builds an HttpLogger only when a logger is given and the authenticator reports a
 * logged-in user. createEngine then adds a DebugInterceptor under the same login condition and
 * hands everything to the HttpEngine constructor. Login state is read only at creation, so an
 * engine built while logged out never gains logging or debugging.
 */
package com.ixbevo.network.gateway.engine;

import com.ixbevo.network.gateway.api.Authenticator;
import com.ixbevo.network.gateway.api.Interceptor2;
import com.ixbevo.network.gateway.api.Logger2;
import com.ixbevo.network.gateway.interceptor.impl.DebugInterceptor;
import com.ixbevo.network.gateway.log.DefaultFormatter;
import com.ixbevo.network.gateway.log.GsonFormatter;
import com.ixbevo.network.gateway.log.HttpLogger;
import com.ixbevo.network.gateway.log.ProtobufFormatter;
import com.ixbevo.network.gateway.manager.BodyProcessorChain;
import com.ixbevo.network.gateway.manager.FormatProcessorChain;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.manager.HeaderProcessorChain;
import com.ixbevo.network.gateway.manager.UrlResolver;
import com.ixbevo.network.gateway.processor.body.GsonBodyProcessorFactory;
import com.ixbevo.network.gateway.processor.body.NoOpBodyProcessorFactory;
import com.ixbevo.network.gateway.processor.format.base.BaseFormatFactory;
import com.ixbevo.network.gateway.processor.format.base.ResponseFormatFactory;
import com.ixbevo.network.gateway.processor.format.form.FormProcessorFactory;
import com.ixbevo.network.gateway.processor.format.json.JsonProcessorFactory;
import com.ixbevo.network.gateway.processor.format.multipart.MultipartProcessorFactory;
import com.ixbevo.network.gateway.processor.format.protobuf.ProtobufProcessorFactory;
import com.ixbevo.network.gateway.processor.format.wire.WireProcessorFactory;
import com.ixbevo.network.gateway.processor.header.GatewayHeaderProcessorFactory;
import com.ixbevo.network.gateway.processor.header.GatewayV2HeaderProcessorFactory;

import java.util.List;

import okhttp3.CookieJar;

public class EngineFactory {

    /**
     * Only decides the debug stage; the chains and logger arrive already built from create.
     */
    private static HttpEngine createEngine(Authenticator authenticator,
                                   GatewayConfig config,
                                   UrlResolver serviceConfig,
                                   List<Interceptor2> interceptors,
                                   HttpLogger httpLogger,
                                   HeaderProcessorChain headerProcessors,
                                   FormatProcessorChain formatProcessors,
                                   BodyProcessorChain bodyProcessors,
                                   CookieJar cookieJar) {
        // A null authenticator or a logged-out user gives no debug stage, which in turn leaves
        // HttpEngine on the client's default hostname verifier.
        DebugInterceptor debugInterceptor = (authenticator != null && authenticator.isLoggedIn())
                ? new DebugInterceptor(authenticator)
                : null;
        return new HttpEngine(config, serviceConfig, interceptors, debugInterceptor, httpLogger, headerProcessors, formatProcessors, bodyProcessors, cookieJar);
    }

    /**
     * Returns the engine as Engine2, exposing only execute and enqueue; the cookie jar and
     * interceptors pass straight through to createEngine.
     */
    public static Engine2 create(Authenticator authenticator,
                               GatewayConfig config,
                               UrlResolver serviceConfig,
                               List<Interceptor2> interceptors,
                               Logger2 logger, CookieJar cookieJar) {

        HeaderProcessorChain.HeaderProcessorChainBuilder headerChainBuilder = new HeaderProcessorChain.HeaderProcessorChainBuilder();
        // Both gateway header factories read the same config and are added to the builder in this
        // order.
        headerChainBuilder.addFactory(new GatewayHeaderProcessorFactory(config));
        headerChainBuilder.addFactory(new GatewayV2HeaderProcessorFactory(config));
        HeaderProcessorChain headerProcessors = headerChainBuilder.build();

        FormatProcessorChain.FormatProcessorChainBuilder formatChainBuilder = new FormatProcessorChain.FormatProcessorChainBuilder();
        // Seven format factories are added in a fixed sequence, response and base factories first
        // and JSON last; reordering changes the sequence the built chain holds.
        formatChainBuilder.addFactory(new ResponseFormatFactory());
        formatChainBuilder.addFactory(new BaseFormatFactory());
        formatChainBuilder.addFactory(new ProtobufProcessorFactory());
        formatChainBuilder.addFactory(new WireProcessorFactory());
        formatChainBuilder.addFactory(new FormProcessorFactory());
        formatChainBuilder.addFactory(new MultipartProcessorFactory());
        formatChainBuilder.addFactory(new JsonProcessorFactory());
        FormatProcessorChain formatProcessors = formatChainBuilder.build();

        BodyProcessorChain.BodyProcessorChainBuilder bodyChainBuilder = new BodyProcessorChain.BodyProcessorChainBuilder();
        // The Gson body factory is added before the no-op one, and only the Gson factory takes the
        // config.
        bodyChainBuilder.addFactory(new GsonBodyProcessorFactory(config));
        bodyChainBuilder.addFactory(new NoOpBodyProcessorFactory());
        BodyProcessorChain bodyProcessors = bodyChainBuilder.build();

        HttpLogger httpLogger = null;
        // Logging needs both a sink and a logged-in user; a null logger or authenticator yields a
        // null HttpLogger and so no logging stage.
        if (logger != null && authenticator != null && authenticator.isLoggedIn()) {
            HttpLogger.Builder httpLoggerBuilder = new HttpLogger.Builder();
            httpLoggerBuilder.setSink(logger);
            httpLoggerBuilder.addFormatter(new ProtobufFormatter());
            httpLoggerBuilder.addFormatter(new DefaultFormatter());
            httpLoggerBuilder.addFormatter(new GsonFormatter());
            httpLogger = httpLoggerBuilder.build();
        }

        return createEngine(authenticator, config, serviceConfig, interceptors, httpLogger, headerProcessors, formatProcessors, bodyProcessors, cookieJar);
    }
}
