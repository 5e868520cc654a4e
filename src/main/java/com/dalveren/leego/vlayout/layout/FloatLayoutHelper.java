package com.dalveren.leego.vlayout.layout;

import android.view.View;

/** A fixed item that the page may move up or down (by the shared transition) while it floats over the list. */
public class FloatLayoutHelper extends FixLayoutHelper {
    private static int transitionY;
    private int bottomRestricted;

    public static void setTransitionY(int value) {
        transitionY = value;
    }

    public static int getTransitionY() {
        return transitionY;
    }

    /** Keeps the item above a band of this height at the bottom of the page (a bar shown there); 0 lifts it. */
    public void setBottomRestricted(int height) {
        bottomRestricted = height;
    }

    @Override
    protected int targetTop(View child, int parentHeight) {
        int top = super.targetTop(child, parentHeight) + transitionY;
        return bottomRestricted > 0 ? Math.min(top, parentHeight - bottomRestricted - child.getHeight()) : top;
    }
}
