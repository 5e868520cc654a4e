/*
 * Exposes the player layout resource id as a compile-time constant.
 */
package com.ixtefen.videolib;

public final class Layouts {
    public static final int PLAYER_LAYOUT = R.layout.player_layout;
}
