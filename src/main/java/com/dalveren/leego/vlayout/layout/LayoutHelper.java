package com.dalveren.leego.vlayout.layout;

import android.view.View;

/** How one card's range of items is laid out in the list. */
public abstract class LayoutHelper {
    protected int itemCount;
    protected int bgColor;
    protected final int[] margin = new int[4];
    protected final int[] padding = new int[4];

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setMargin(int[] values) {
        System.arraycopy(values, 0, margin, 0, 4);
    }

    public void setPadding(int[] values) {
        System.arraycopy(values, 0, padding, 0, 4);
    }

    /** Whether the items stay in place on screen instead of scrolling with the list. */
    public boolean isFixed() {
        return false;
    }

    /** Places a laid-out child of this card; a fixed helper moves it to its place on screen. */
    public void placeChild(View child, int parentHeight) {
    }
}
