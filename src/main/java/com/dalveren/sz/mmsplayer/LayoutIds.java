/*
 * Exposes a single public int constant, layoutId, for other code to reference.
 */
package com.dalveren.sz.mmsplayer;

public final class LayoutIds {

    public static final int layoutId = 2131493328;

}
