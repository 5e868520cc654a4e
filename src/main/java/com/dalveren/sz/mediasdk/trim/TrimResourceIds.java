package com.dalveren.sz.mediasdk.trim;

/**
 * Static final primitives, so their values are inlined into any code that reads them.
 */
public final class TrimResourceIds {
    public static final int res7f0601f2 = 2131100146;
    public static final int res7f0603fb = 2131100667;
    public static final int res7f060454 = 2131100756;
}
