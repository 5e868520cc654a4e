/*
 * Retrofit converter that serialises a protobuf message to its binary bytes and sends them as an
 * application/x-protobuf request body.
 */
package com.dalveren.sz.szhttp.adapter.protobuf;

import com.google.protobuf.MessageLite;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class ProtobufRequestBodyConverter<T extends MessageLite> implements Converter<T, RequestBody> {
    private static final MediaType mediaType = MediaType.parse("application/x-protobuf");

    ProtobufRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T t) throws IOException {
        return RequestBody.create(mediaType, t.toByteArray());
    }
}
