/*
 * Exposes a single public int constant, viewId, for other code to reference.
 */
package com.dalveren.sz.mmsplayer;

public final class ViewIds {

    public static final int viewId = 2131297878;

}
