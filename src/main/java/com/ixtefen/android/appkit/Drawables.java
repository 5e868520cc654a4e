/*
 * Holds two int constants whose values differ by one.
 */
package com.ixtefen.android.appkit;

public final class Drawables {
    public static final int DRAWABLE_7F0801BD = 2131231165;
    public static final int DRAWABLE_7F0801BE = 2131231166;
}
