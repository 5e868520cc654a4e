package com.dalveren.sz.mediaplayer;

/**
 * The player views' styleable attributes. The view reads the four-attribute set as
 * PLAYER_STYLEABLE_ATTRS and its indices 1..3 by name (given in the names' order); index 0 of the
 * single set is the wrapper's play-icon flag.
 */
public final class PlayerStyleableIds {
    public static final int[] PLAYER_STYLEABLE_ATTRS = new int[] {2130969914, 2130969915, 2130969916, 2130969917};
    public static final int[] STYLEABLE_SINGLE = new int[] {2130969810};
    public static final int ENABLE_CONTROLLER = 1;
    public static final int SHOW_BUFFERING = 2;
    public static final int SURFACE_TYPE = 3;
    /**
     * MODE_NONE is 0, the value an int field holds until it is set.
     */
    public static final int MODE_NONE = 0;
}
