/*
 * Stand-in for the pay SDK's bundled Wire ProtoAdapter (com.airpay.paysdk.wire.ProtoAdapter), which
 * no registry serves: encodes and decodes one message type through the served wire-runtime.
 */
package com.airpay.paysdk.wire;

import com.squareup.wire.Wire;

import java.io.IOException;

import okio.BufferedSink;

public final class ProtoAdapter<M extends Message> {
    private static final Wire WIRE = new Wire();

    private final Class<M> type;

    private ProtoAdapter(Class<M> type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public static <M extends Message> ProtoAdapter<M> get(Class<?> type) {
        return new ProtoAdapter<>((Class<M>) type);
    }

    public void encode(BufferedSink sink, M value) throws IOException {
        sink.write(value.toByteArray());
    }

    public M decode(byte[] bytes) throws IOException {
        return WIRE.parseFrom(bytes, type);
    }
}
