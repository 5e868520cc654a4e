package com.dalveren.sdk.util;

import com.squareup.wire.Wire;

/**
 * The Wire instance chat plug-ins parse their message bodies with.
 */
public final class WireUtils {
    public static final Wire WIRE = new Wire();

    private WireUtils() {
    }
}
