package com.dalveren.sz.math;

public final class FloatBits {
    public static int toIntBits(float value) {
        // Folds every NaN into one canonical pattern. The raw form below keeps NaN payloads.
        return Float.floatToIntBits(value);
    }

    public static int toRawIntBits(float value) {
        return Float.floatToRawIntBits(value);
    }

    // Clears bit 24 of the given bits before converting them.
    public static float fromIntBits(int bits) {
        return Float.intBitsToFloat(bits & 0xfeffffff);
    }
}
