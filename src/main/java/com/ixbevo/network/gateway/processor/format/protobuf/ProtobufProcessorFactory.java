/*
 * Chooses the protobuf-lite format when both the body's runtime class and the declared response
 * type implement MessageLite. The response's Parser is found by reflection. The factory first
 * calls a static parser() method declared on the response class, then falls back to a static
 * PARSER field. Each failure is logged, and when neither step yields a parser the factory returns
 * null and declines the request.
 */
package com.ixbevo.network.gateway.processor.format.protobuf;

import com.google.protobuf.Parser;
import com.google.protobuf.MessageLite;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.processor.format.BodyFormat;
import com.ixbevo.network.gateway.util.GatewayLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Ignores the method and config. It applies only when both the body class and the response type
 * extend MessageLite.
 */
public class ProtobufProcessorFactory implements BodyFormat.BodyFormatFactory {
    @SuppressWarnings({"unchecked", "rawtypes", "ConstantConditions"})
    @Override
    public BodyFormat<?, ?> createFormat(GatewayConfig config, Request2<?> request) {
        Object body = request.getBody();
        // The body's class is needed for the MessageLite check, so a null body declines here.
        if (body == null) {
            return null;
        }
        Class<?> requestType = body.getClass();
        if (!MessageLite.class.isAssignableFrom(requestType)) {
            return null; // Only accept protobuf messages.
        }
        Class<?> responseType = request.getResponseType();
        if (!MessageLite.class.isAssignableFrom(responseType)) {
            return null; // Only accept protobuf messages.
        }
        Parser<?> parser = null;
        try {
            // getDeclaredMethod looks only at methods declared on the response class itself, not
            // inherited ones; invoke(null) expects the method to be static.
            Method method = responseType.getDeclaredMethod("parser");
            parser = (Parser<?>) method.invoke(null);
        } catch (InvocationTargetException e) {
            GatewayLog.error("PbProcessorFactory", e);
        } catch (NoSuchMethodException e) {
            GatewayLog.error("PbProcessorFactory", e);
        } catch (IllegalAccessException e) {
            GatewayLog.error("PbProcessorFactory", e);
        }
        // Reached when the parser() lookup failed or returned null.
        if (parser == null) {
            try {
                Field field = responseType.getDeclaredField("PARSER");
                parser = (Parser<?>) field.get(null);
            } catch (Exception e) {
                GatewayLog.error("PbProcessorFactory", e);
                // The exception is only printed, never thrown, so control continues to the null
                // check below.
                new IllegalArgumentException("Found a protobuf message but " + responseType.getName()
                        + " had no parser() method or PARSER field.", e).printStackTrace();
            }
        }
        if (null == parser) {
            return null;
        }
        // Raw construction: the parser's element type is not checked against R beyond the
        // MessageLite test above.
        return new ProtobufProcessor(parser);
    }
}
