package com.dalveren.bke.lib.commonui.immersionbar;

/**
 * Which system bars {@link ImmersionBar} hides.
 */
public enum BarHide {
    /** Both bars shown. */
    FLAG_SHOW_BAR,
    /** The status bar hidden. */
    FLAG_HIDE_STATUS_BAR,
    /** The navigation bar hidden. */
    FLAG_HIDE_NAVIGATION_BAR,
    /** Both bars hidden. */
    FLAG_HIDE_BAR
}
