package com.ixtefen.reactpush;

/**
 * Resource ids used by the library.
 */
public final class LayoutIds {
    /**
     * Compile-time constants, inlined into callers; changing values requires recompiling every
     * user.
     */
    public static final int layoutMain = 2131493048;
    public static final int layoutAlt = 2131493049;
    public static final int viewContainer = 2131493604;
}
