package com.dalveren.app.ui.switchaccount;

public final class EmptyAccountItem
extends SwitchAccountItem {
    /**
     * Single shared placeholder built with a null argument. The private constructor keeps it the
     * only instance.
     */
    public static final EmptyAccountItem INSTANCE = new EmptyAccountItem();

    private EmptyAccountItem() {
        super(null);
    }
}
