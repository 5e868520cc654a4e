package com.dalveren.sz.szhttp.adapter.protobuf;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Parses a protobuf response body with the message type's parser; a body that does not parse
 * becomes an IOException.
 */
final class ProtoResponseBodyConverter<T extends MessageLite> implements Converter<ResponseBody, T> {
    private final Parser<T> parser;
    private final ExtensionRegistryLite registry;

    ProtoResponseBodyConverter(Parser<T> parser, ExtensionRegistryLite registry) {
        this.parser = parser;
        this.registry = registry;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            return registry == null ? parser.parseFrom(value.byteStream())
                    : parser.parseFrom(value.byteStream(), registry);
        } catch (InvalidProtocolBufferException e) {
            throw new IOException(e);
        } finally {
            value.close();
        }
    }
}
