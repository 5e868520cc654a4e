/*
 * Holds one fixed int constant, copied into callers at compile time.
 */
package com.google.android.material;

public final class i {
    public static final int a = 2131689473;
}
