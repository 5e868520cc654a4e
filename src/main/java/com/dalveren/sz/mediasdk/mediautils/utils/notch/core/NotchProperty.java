package com.dalveren.sz.mediasdk.mediautils.utils.notch.core;

/**
 * What a screen with a display cut-out needs to lay out its top bar: whether there is a notch,
 * its height, the status bar height and the top margin to keep content clear of both.
 */
public class NotchProperty {
    private final boolean notch;
    private final int notchHeight;
    private final int statusBarHeight;
    private final int marginTop;

    public NotchProperty(boolean notch, int notchHeight, int statusBarHeight) {
        this.notch = notch;
        this.notchHeight = notchHeight;
        this.statusBarHeight = statusBarHeight;
        this.marginTop = Math.max(notchHeight, statusBarHeight);
    }

    public boolean isNotch() {
        return notch;
    }

    public int geNotchHeight() {
        return notchHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int getMarginTop() {
        return marginTop;
    }
}
