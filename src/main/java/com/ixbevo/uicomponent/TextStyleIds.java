package com.ixbevo.uicomponent;

/**
 * These are compile-time constants, so callers inline them and must be rebuilt if a value changes.
 */
public final class TextStyleIds {
    public static final int textStyleIdA = 2047541254;
    public static final int textStyleIdB = 2047541255;
    public static final int textStyleIdC = 2047541265;
    public static final int textStyleIdD = 2047541277;
}
