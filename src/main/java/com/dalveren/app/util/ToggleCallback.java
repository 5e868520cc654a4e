package com.dalveren.app.util;

/**
 * A screen whose bottom tab bar the React pages may dim: the page asks with its React tag, and the
 * screen dims (or restores) the bar in the given colour when that tag is one of its own.
 */
public interface ToggleCallback {
    boolean canHandle(int reactTag);

    void onStateChanged(boolean active, int color);
}
