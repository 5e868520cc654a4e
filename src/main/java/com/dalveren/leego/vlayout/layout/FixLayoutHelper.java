package com.dalveren.leego.vlayout.layout;

import android.view.View;

/** Keeps the card's item at (x, y) on screen, from the top, or from the bottom when aligned so. */
public class FixLayoutHelper extends LayoutHelper {
    protected int x;
    protected int y;
    private boolean alignBottom;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return y;
    }

    public void setAlignBottom(boolean alignBottom) {
        this.alignBottom = alignBottom;
    }

    @Override
    public boolean isFixed() {
        return true;
    }

    protected int targetTop(View child, int parentHeight) {
        return alignBottom ? parentHeight - y - child.getHeight() : y;
    }

    @Override
    public void placeChild(View child, int parentHeight) {
        child.setTranslationX(x - child.getLeft());
        child.setTranslationY(targetTop(child, parentHeight) - child.getTop());
    }
}
