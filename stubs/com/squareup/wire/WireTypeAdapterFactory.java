/*
 * Stand-in for wire-gson-support's WireTypeAdapterFactory for Wire 1.x messages (the registry serves
 * wire-gson-support only as 2.2.0, built for Wire 2's messages, not the Wire 1.8 ones the app has): Gson
 * writes a message as a JSON object of its set fields under their proto names, nested messages the
 * same way and bytes as base64 text, and reads such an object back through the message's builder.
 * The fields come from the app's Wire instance, hence this package.
 */
package com.squareup.wire;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

import okio.ByteString;

public final class WireTypeAdapterFactory implements TypeAdapterFactory {

    private final Wire wire;

    public WireTypeAdapterFactory(Wire wire) {
        this.wire = wire;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        if (raw == ByteString.class) {
            return (TypeAdapter<T>) new ByteStringAdapter();
        }
        if (Message.class.isAssignableFrom(raw)) {
            return (TypeAdapter<T>) new MessageTypeAdapter(gson, wire.messageAdapter((Class) raw));
        }
        return null;
    }

    private static final class ByteStringAdapter extends TypeAdapter<ByteString> {
        @Override
        public void write(JsonWriter out, ByteString value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.base64());
            }
        }

        @Override
        public ByteString read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return ByteString.decodeBase64(in.nextString());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final class MessageTypeAdapter<M extends Message> extends TypeAdapter<M> {
        private final Gson gson;
        private final MessageAdapter<M> messageAdapter;

        MessageTypeAdapter(Gson gson, MessageAdapter<M> messageAdapter) {
            this.gson = gson;
            this.messageAdapter = messageAdapter;
        }

        @Override
        public void write(JsonWriter out, M message) throws IOException {
            if (message == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            for (MessageAdapter.FieldInfo field : messageAdapter.getFields()) {
                Object value = messageAdapter.getFieldValue(message, field);
                if (value == null) {
                    continue;
                }
                out.name(field.name);
                ((TypeAdapter) gson.getAdapter(TypeToken.get(fieldType(message.getClass(), field))))
                        .write(out, value);
            }
            out.endObject();
        }

        @Override
        public M read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            Message.Builder<M> builder = messageAdapter.newBuilder();
            in.beginObject();
            while (in.hasNext()) {
                MessageAdapter.FieldInfo field = messageAdapter.getField(in.nextName());
                if (field == null) {
                    // a field this message does not know, as an older client reads a newer message
                    in.skipValue();
                    continue;
                }
                Type type = fieldType(builder.getClass(), field);
                Object value = gson.getAdapter(TypeToken.get(type)).read(in);
                messageAdapter.setBuilderField(builder, field, value);
            }
            in.endObject();
            return builder.build();
        }

        /** The declared type of the field (List<X> for a repeated one) in the message or its builder. */
        private static Type fieldType(Class<?> owner, MessageAdapter.FieldInfo field) throws IOException {
            try {
                return owner.getField(field.name).getGenericType();
            } catch (NoSuchFieldException e) {
                throw new IOException("No field " + field.name + " in " + owner.getName(), e);
            }
        }
    }
}
