package com.dalveren.sz.mediaplayer;

public final class PlayerStyleableIds {
    public static final int[] STYLEABLE_ATTRS = new int[] {2130969914, 2130969915, 2130969916, 2130969917};
    public static final int[] STYLEABLE_SINGLE = new int[] {2130969810};
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    /**
     * MODE_NONE is 0, the value an int field holds until it is set.
     */
    public static final int MODE_NONE = 0;
}
