/*
 * Chooses how a request body and its response are converted by asking each registered format
 * factory in turn, passing the gateway config and the request. The first non-null format is
 * returned. Factories keep the order in which they were added to the builder, and build copies
 * them, so later builder changes don't reach a built chain.
 */
package com.ixbevo.network.gateway.manager;

import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.processor.format.BodyFormat;
import com.ixbevo.network.gateway.processor.format.BodyFormat.BodyFormatFactory;
import com.ixbevo.network.gateway.util.GatewayUtils;

import java.util.ArrayList;
import java.util.List;

public class FormatProcessorChain {

    public static class FormatProcessorChainBuilder {

        private final List<BodyFormatFactory> factories = new ArrayList<BodyFormat.BodyFormatFactory>();

        public FormatProcessorChainBuilder() {
        }

        public FormatProcessorChain.FormatProcessorChainBuilder addFactory(final BodyFormatFactory factory) {
            GatewayUtils.requireNonNull(factory, "factory can't be null");
            factories.add(factory);
            return this;
        }

        public FormatProcessorChain build() {
            return new FormatProcessorChain(this);
        }
    }

    private final List<BodyFormatFactory> factories = new ArrayList<BodyFormat.BodyFormatFactory>();

    /**
     * If no factory accepts the request, including when none were added, IllegalArgumentException
     * is thrown naming the request and its response type.
     */
    public BodyFormat<?, ?> findFormatProcessor(final GatewayConfig config, final Request2<?> request) {
        for (final BodyFormatFactory formatFactory : factories) {
            final BodyFormat<?, ?> format = formatFactory.createFormat(config, request);
            if (format != null) {
                return format;
            }
        }
        throw new IllegalArgumentException("can't convert request: " + request + " and response type: " + request.getResponseType());
    }

    private FormatProcessorChain(final FormatProcessorChainBuilder builder) {
        factories.addAll(builder.factories);
    }
}
