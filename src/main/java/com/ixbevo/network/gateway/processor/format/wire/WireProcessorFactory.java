/*
 * Chooses the Wire format when both the body's runtime class and the declared response type extend
 * Message, and gets a ProtoAdapter for each through ProtoAdapter.get. Neither the config nor the
 * HTTP method is consulted, so the format applies to any method. A null body makes the factory
 * decline.
 */
package com.ixbevo.network.gateway.processor.format.wire;

import com.airpay.paysdk.wire.Message;
import com.airpay.paysdk.wire.ProtoAdapter;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.processor.format.BodyFormat;

public class WireProcessorFactory implements BodyFormat.BodyFormatFactory {
    @SuppressWarnings({"unchecked", "rawtypes", "ConstantConditions"})
    @Override
    public BodyFormat<?, ?> createFormat(GatewayConfig config, Request2<?> request) {
        Object body = request.getBody();
        if (body == null) {
            return null;
        }
        Class<?> requestType = body.getClass();
        if (!Message.class.isAssignableFrom(requestType)) {
            return null; // Only accept protobuf messages.
        }
        Class<?> responseType = request.getResponseType();
        if (!Message.class.isAssignableFrom(responseType)) {
            return null; // Only accept protobuf messages.
        }
        // The request adapter comes from the body's runtime class, and the response adapter from
        // the declared response type.
        ProtoAdapter requestAdapter = ProtoAdapter.get(requestType);
        ProtoAdapter responseAdapter = ProtoAdapter.get(responseType);
        // Raw types let the wildcard classes pass into the generic processor without casts.
        return new WireProcessor(requestAdapter, responseAdapter);
    }
}
