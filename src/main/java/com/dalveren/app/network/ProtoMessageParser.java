package com.dalveren.app.network;

import com.squareup.wire.Wire;

/** The proto decoder of the response processors (the app's Wire instance). */
public final class ProtoMessageParser {
    public static final Wire PARSER = WireProvider.WIRE;

    private ProtoMessageParser() {
    }
}
