/*
 * Holds one int constant, also the first entry of Styleables' eleven-entry array.
 */
package com.ixtefen.android.appkit;

public final class Attrs {
    public static final int ATTR_7F04007E = 2130968702;
}
