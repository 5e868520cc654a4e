/*
 * Holds a fixed integer-to-integer lookup built with Kotlin's mapOf and exposes it through a
 * static getter.
 */
package com.dalveren.multifunctionalcamera.react;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ValueMapping {
    /**
     * Key 5 has no entry, so looking it up returns null.
     */
    private static final Map<Integer, Integer> mapping =
            MapsKt.mapOf(
                    TuplesKt.to(0, 10),
                    TuplesKt.to(1, 12),
                    TuplesKt.to(2, 13),
                    TuplesKt.to(3, 14),
                    TuplesKt.to(6, 15),
                    TuplesKt.to(4, 16));

    public static Map<Integer, Integer> getMapping() {
        return mapping;
    }
}
