package com.dalveren.sz.mediasdk.ui.view.edit;

/**
 * A sticker or text on the edit page starts (type 1) or stops (type 2) being changed: the page
 * hides its bars while it changes.
 */
public class EditChangeEvent {

    public int type;

    public EditChangeEvent(int type) {
        this.type = type;
    }
}
