/*
 * Holds two fixed int constants, copied into callers at compile time.
 */
package com.google.android.material;

public final class g {
    public static final int a = 2131361794;
    public static final int b = 2131361825;
}
