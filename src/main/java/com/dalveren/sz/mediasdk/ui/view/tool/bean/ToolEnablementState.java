/*
 * Immutable pair of flags, enabled and selected, fixed at construction and read only through
 * getters, so a value never changes after creation.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.bean;

public class ToolEnablementState {

    private final boolean enabled;
    private final boolean selected;

    public ToolEnablementState(boolean enabled, boolean selected) {
        this.enabled = enabled;
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean getEnabled() {
        return enabled;
    }

}
