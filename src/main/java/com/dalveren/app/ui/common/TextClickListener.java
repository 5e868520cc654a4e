/*
 * Callback for a plain click and for a TextView being toggled, along with its new toggle state.
 */
package com.dalveren.app.ui.common;

import android.widget.TextView;

public interface TextClickListener {
    void onClick();
    void onTextViewToggled(TextView v, boolean isToggle);
}
