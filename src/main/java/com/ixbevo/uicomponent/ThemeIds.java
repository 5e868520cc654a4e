package com.ixbevo.uicomponent;

/**
 * These are compile-time constants, so callers inline them and must be rebuilt if a value changes.
 */
public final class ThemeIds {
    public static final int themeIdA = 2047082566;
    public static final int themeIdB = 2047082620;
    public static final int themeIdC = 2047082625;
}
