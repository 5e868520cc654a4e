package com.dalveren.sz.szhttp.adapter.wire;

import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts Wire messages to and from protobuf bytes. Returns null for other types, so Retrofit
 * asks the next converter factory.
 */
public final class WireConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/x-protobuf");
    private final Wire wire = new Wire();

    public static WireConverterFactory create() {
        return new WireConverterFactory();
    }

    private WireConverterFactory() {
    }

    private static boolean isWireMessage(Type type) {
        return type instanceof Class && Message.class.isAssignableFrom((Class<?>) type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!isWireMessage(type)) {
            return null;
        }
        return (Converter<Message, RequestBody>) message -> RequestBody.create(MEDIA_TYPE, message.toByteArray());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!isWireMessage(type)) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Message> messageClass = (Class<? extends Message>) type;
        return (Converter<ResponseBody, Message>) body -> {
            try {
                return wire.parseFrom(body.bytes(), messageClass);
            } finally {
                body.close();
            }
        };
    }
}
