/*
 * Groups four int constants in a final class, used as compile-time values.
 */
package com.ixtefen.android.appkit;

public final class Layouts {
    public static final int LAYOUT_7F0C004D = 2131492941;
    public static final int LAYOUT_7F0C0050 = 2131492944;
    public static final int LAYOUT_7F0C0051 = 2131492945;
    public static final int LAYOUT_7F0C0052 = 2131492946;
}
