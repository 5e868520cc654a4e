/*
 * Groups four int constants in a final class; none of them is computed at runtime.
 */
package com.ixtefen.android.appkit;

public final class Colors {
    public static final int COLOR_7F060022 = 2131099682;
    public static final int COLOR_7F0600CF = 2131099855;
    public static final int COLOR_7F0600D0 = 2131099856;
    public static final int COLOR_7F0600D1 = 2131099857;
}
