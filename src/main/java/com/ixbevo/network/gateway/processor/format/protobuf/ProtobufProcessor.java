/*
 * Encodes protobuf-lite requests with toByteArray and decodes responses with the Parser that
 * ProtobufProcessorFactory found by reflection. A null request yields a null body rather than an
 * encoded empty message.
 */
package com.ixbevo.network.gateway.processor.format.protobuf;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.MessageLite;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.internal.ResponseBody2;
import com.ixbevo.network.gateway.processor.format.BodyFormat;

import java.io.IOException;

/**
 * Sends MessageLite requests as toByteArray output and parses responses with the parser the factory found.
 */
final class ProtobufProcessor<T extends MessageLite, R extends MessageLite> implements BodyFormat<T, R> {

    /**
     * Parser for the response type R, obtained from that class's parser() method or PARSER field.
     */
    private final Parser<R> parser;

    ProtobufProcessor(Parser<R> parser) {
        this.parser = parser;
    }

    @Override
    public RequestBody2 formatRequest(T rawRequest) throws IOException {
        if (rawRequest == null) {
            // Callers receive null, not an empty RequestBody2.
            return null;
        }
        return new RequestBody2(rawRequest.toByteArray(), "application/proto");
    }

    @Override
    public R parseResponse(ResponseBody2 rawResponse) throws IOException {
        byte[] bytes;
        try {
            bytes = rawResponse.getBytes();
            return parser.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            // InvalidProtocolBufferException is an IOException; wrapping it means a malformed
            // response reaches callers as an unchecked RuntimeException instead of through the
            // declared IOException.
            throw new RuntimeException(e);
        }
    }
}
