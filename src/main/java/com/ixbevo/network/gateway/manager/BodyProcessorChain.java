/*
 * Picks the body processor for a request by asking an ordered list of factories in turn, and the
 * first factory that returns a non-null processor wins. The nested builder collects factories in
 * the order addFactory is called. build copies them into a new chain, so factories added to the
 * builder afterwards leave that chain unchanged.
 */
package com.ixbevo.network.gateway.manager;

import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.processor.body.BodyProcessor;
import com.ixbevo.network.gateway.processor.body.BodyProcessor.BodyProcessorFactory;
import com.ixbevo.network.gateway.util.GatewayUtils;

import java.util.ArrayList;
import java.util.List;

public class BodyProcessorChain {

    public static class BodyProcessorChainBuilder {

        private final List<BodyProcessorFactory> factories = new ArrayList<BodyProcessorFactory>();

        public BodyProcessorChainBuilder() {
        }

        public BodyProcessorChain.BodyProcessorChainBuilder addFactory(final BodyProcessorFactory factory) {
            GatewayUtils.requireNonNull(factory, "factory can't be null");
            factories.add(factory);
            return this;
        }

        public BodyProcessorChain build() {
            return new BodyProcessorChain(this);
        }
    }

    private final List<BodyProcessorFactory> processors = new ArrayList<BodyProcessorFactory>();

    /**
     * Order settles overlaps: if two factories both accept a request, the one added first is used.
     * Finding no match, including on an empty chain, raises IllegalArgumentException naming the
     * request URL.
     */
    public BodyProcessor findBodyProcessor(final RequestData requestData) {
        for (final BodyProcessorFactory processorFactory : processors) {
            final BodyProcessor processor = processorFactory.createProcessor(requestData);
            if (processor != null) {
                return processor;
            }
        }
        throw new IllegalArgumentException("can't process body of request: " + requestData.getUrl());
    }

    private BodyProcessorChain(final BodyProcessorChainBuilder builder) {
        processors.addAll(builder.factories);
    }
}
