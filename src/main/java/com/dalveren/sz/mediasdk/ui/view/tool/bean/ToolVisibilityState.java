/*
 * Immutable holder of a visibility flag and an integer position, both set once in the constructor
 * and read through getters.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.bean;

public class ToolVisibilityState {

    private final boolean visible;
    private final int position;

    public ToolVisibilityState(boolean visible, int position) {
        this.visible = visible;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean getVisible() {
        return visible;
    }

}
