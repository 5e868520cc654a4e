/*
 * Holds one constant and a single-entry attribute resource id array.
 */
package com.dalveren.video_player;

public final class PlayerAttrs {
    public static final int NONE = 0;
    // Attribute resource id.
    public static final int[] attrs = {
        2130969766
    };

}
