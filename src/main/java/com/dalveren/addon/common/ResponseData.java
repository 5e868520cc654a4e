package com.dalveren.addon.common;

import com.google.gson.annotations.SerializedName;

/**
 * What the user answered to a dialog an add-on showed for a page: the button chosen.
 */
public class ResponseData {

    /** The positive button (retry, confirm). */
    public static final int BUTTON_POSITIVE = 1;
    /** The negative button, or the dialog dismissed without a choice. */
    public static final int BUTTON_NEGATIVE = 0;

    @SerializedName("button")
    private final int button;

    public ResponseData(int button) {
        this.button = button;
    }

    public int getButton() {
        return button;
    }
}
