/*
 * Holds a single int constant in a final class.
 */
package com.ixtefen.android.appkit;

public final class Strings {
    public static final int STRING_7F1200EE = 2131886318;
}
