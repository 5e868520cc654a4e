package com.dalveren.sz.mediaplayer;

/**
 * static final int constants are copied into callers at compile time, so changing a value means
 * rebuilding every caller. The wrapper view inflates PLAYER_LAYOUT, the video player view
 * PLAYER_VIEW (named in the numbers' order).
 */
public final class PlayerLayoutIds {
    public static final int PLAYER_LAYOUT = 2131493300;
    public static final int PLAYER_VIEW = 2131493503;
}
