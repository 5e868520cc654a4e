package com.dalveren.sz.mediasdk.ui.view.tool.bean;

/**
 * Carries a single selection flag, read through getSelected.
 */
public class ToolSelectionState {

    private boolean selected;

    public ToolSelectionState(boolean visible, boolean selected, boolean changed) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }

}
