/*
 * Chooses a header processor for a request from an ordered list of factories and returns the first
 * non-null one. Its builder keeps factories in addFactory order, and build copies them into the
 * chain, so reusing the builder leaves chains already built unchanged.
 */
package com.ixbevo.network.gateway.manager;

import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.processor.header.HeaderProcessor;
import com.ixbevo.network.gateway.processor.header.HeaderProcessor.HeaderProcessorFactory;
import com.ixbevo.network.gateway.util.GatewayUtils;

import java.util.ArrayList;
import java.util.List;

public class HeaderProcessorChain {

    public static class HeaderProcessorChainBuilder {

        private final List<HeaderProcessorFactory> factories = new ArrayList<HeaderProcessor.HeaderProcessorFactory>();

        public HeaderProcessorChainBuilder() {
        }

        public HeaderProcessorChain.HeaderProcessorChainBuilder addFactory(final HeaderProcessorFactory factory) {
            GatewayUtils.requireNonNull(factory, "factory can't be null");
            factories.add(factory);
            return this;
        }

        public HeaderProcessorChain build() {
            return new HeaderProcessorChain(this);
        }
    }

    private final List<HeaderProcessorFactory> processors = new ArrayList<HeaderProcessor.HeaderProcessorFactory>();

    /**
     * Unlike the body and format chains, finding no match is not an error here. The result is
     * null, so callers must handle a request that has no header processor.
     */
    public HeaderProcessor findHeaderProcessor(final RequestData requestData) {
        for (final HeaderProcessorFactory processorFactory : processors) {
            final HeaderProcessor processor = processorFactory.create(requestData);
            if (processor != null) {
                return processor;
            }
        }
        return null;
    }

    private HeaderProcessorChain(final HeaderProcessorChainBuilder builder) {
        processors.addAll(builder.factories);
    }
}
