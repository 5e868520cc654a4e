package com.dalveren.sz.mediasdk.ui.view.tool.bean;

/**
 * How a record ended (the take page builds it from the record button's stop): the selection flag
 * (the button recorded in segments) and whether the take goes straight on to the preview (a single
 * take, whose short result is dropped rather than kept for more segments), read through
 * getPosition.
 */
public class ToolSelectionState {

    private boolean selected;
    private boolean changed;

    public ToolSelectionState(boolean visible, boolean selected, boolean changed) {
        this.selected = selected;
        this.changed = changed;
    }

    /** True when the take goes on to the preview once the record has stopped. */
    public boolean getPosition() {
        return changed;
    }

    public boolean getSelected() {
        return selected;
    }

}
