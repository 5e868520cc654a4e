/*
 * Holds a single int constant in a final class.
 */
package com.ixtefen.android.appkit;

public final class Ids {
    public static final int ID_7F0A0009 = 2131361801;
}
