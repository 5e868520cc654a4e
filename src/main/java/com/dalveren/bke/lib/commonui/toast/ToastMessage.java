package com.dalveren.bke.lib.commonui.toast;

import android.content.Context;

/**
 * A message for the user: its text (given, or a string resource) and its kind, "success",
 * "failure" or "no_icon", which decides the mark shown with it.
 */
public class ToastMessage {

    private final CharSequence text;
    private final int textRes;
    private final String type;

    public ToastMessage(CharSequence text, String type) {
        this.text = text;
        this.textRes = 0;
        this.type = type;
    }

    public ToastMessage(int textRes, String type) {
        this.text = null;
        this.textRes = textRes;
        this.type = type;
    }

    public CharSequence getText(Context context) {
        return textRes != 0 ? context.getText(textRes) : text;
    }

    public String getType() {
        return type;
    }
}
