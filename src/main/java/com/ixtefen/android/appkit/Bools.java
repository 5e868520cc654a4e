/*
 * Groups three int constants in a final class with no methods.
 */
package com.ixtefen.android.appkit;

public final class Bools {
    public static final int BOOL_7F050002 = 2131034114;
    public static final int BOOL_7F050003 = 2131034115;
    public static final int BOOL_7F05000B = 2131034123;
}
