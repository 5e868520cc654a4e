package com.ixbevo.uicomponent;

/**
 * These are compile-time constants, so callers inline them and must be rebuilt if a value changes.
 */
public final class ShapeIds {
    public static final int shapeIdA = 2047213572;
    public static final int shapeIdB = 2047213574;
    public static final int shapeIdC = 2047213575;
    public static final int shapeIdD = 2047213577;
}
