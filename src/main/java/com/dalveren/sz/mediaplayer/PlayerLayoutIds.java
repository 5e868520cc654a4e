package com.dalveren.sz.mediaplayer;

/**
 * static final int constants are copied into callers at compile time, so changing a value means
 * rebuilding every caller.
 */
public final class PlayerLayoutIds {
    public static final int PLAYER_LAYOUT_A = 2131493300;
    public static final int PLAYER_LAYOUT_B = 2131493503;
}
