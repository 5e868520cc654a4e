package com.dalveren.leego.vlayout.layout;

import android.view.View;

/** A fixed item that the page may move up or down (by the shared transition) while it floats over the list. */
public class FloatLayoutHelper extends FixLayoutHelper {
    private static int transitionY;

    public static void setTransitionY(int value) {
        transitionY = value;
    }

    public static int getTransitionY() {
        return transitionY;
    }

    @Override
    protected int targetTop(View child, int parentHeight) {
        return super.targetTop(child, parentHeight) + transitionY;
    }
}
