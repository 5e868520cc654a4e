/*
 * Mutable holder for left, top and right margin values with plain getters and setters; all three
 * start at 0 and nothing checks their range.
 */
package com.dalveren.app.ui.common;

public class MarginHolder {
    private int leftMargin;
    private int rightMargin;

    public int getTopMargin() {
        return topMargin;
    }

    private int topMargin;

    public int getRightMargin() {
        return rightMargin;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }
}
