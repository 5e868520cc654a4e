package com.dalveren.app.network;

import com.squareup.wire.Wire;

/** The one Wire instance the app decodes its protos with. */
public final class WireProvider {
    public static final Wire WIRE = new Wire();

    private WireProvider() {
    }

    public static Wire getWire() {
        return WIRE;
    }
}
