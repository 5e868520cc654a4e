package com.dalveren.sz.mediaplayer;

/**
 * static final int constants are copied into callers at compile time, so changing a value means
 * rebuilding every caller.
 */
public final class PlayerStringIds {
    public static final int PLAYER_STRING_A = 2131755039;
    public static final int PLAYER_STRING_B = 2131755040;
    public static final int PLAYER_STRING_C = 2131755041;
    public static final int PLAYER_STRING_D = 2131755042;
}
