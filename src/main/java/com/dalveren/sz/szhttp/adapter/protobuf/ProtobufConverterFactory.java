/*
 * Retrofit converter factory for protobuf message classes. Request bodies are serialised by
 * ProtobufRequestBodyConverter, and response bodies get a ProtoResponseBodyConverter built from
 * the class's own parser. For types that are not MessageLite classes it returns null, which lets
 * Retrofit try the next registered factory.
 */
package com.dalveren.sz.szhttp.adapter.protobuf;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ProtobufConverterFactory extends Converter.Factory {
    private final ExtensionRegistryLite extensionRegistry;

    public static ProtobufConverterFactory create() {
        // Passes a null extension registry on to the response converters.
        return new ProtobufConverterFactory(null);
    }

    private ProtobufConverterFactory(ExtensionRegistryLite extensionRegistry) {
        this.extensionRegistry = extensionRegistry;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit retrofit) {
        // Parameterised types and classes that are not messages are declined.
        if (!(type instanceof Class) || !MessageLite.class.isAssignableFrom((Class) type)) {
            return null;
        }
        return new ProtobufRequestBodyConverter<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        if (!(type instanceof Class)) {
            return null;
        }
        Class cls = (Class) type;
        if (!MessageLite.class.isAssignableFrom(cls)) {
            return null;
        }
        Parser parser = null;
        try {
            // The static parser() method is tried first. If it is missing or not accessible, the
            // static PARSER field is read instead.
            parser = (Parser) cls.getDeclaredMethod("parser", new Class[0]).invoke(null, new Object[0]);
        } catch (InvocationTargetException e) {
            // An exception thrown inside parser() is rethrown with its own cause as a
            // RuntimeException.
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException | NoSuchMethodException ignored) {
            try {
                parser = (Parser) cls.getDeclaredField("PARSER").get(null);
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Found a protobuf message but " + cls.getName() + " had no parser() method or PARSER field.", e);
            } catch (NoSuchFieldException e) {
                throw new IllegalArgumentException("Found a protobuf message but " + cls.getName() + " had no parser() method or PARSER field.", e);
            }
        }
        return new ProtoResponseBodyConverter<>(parser, this.extensionRegistry);
    }
}
