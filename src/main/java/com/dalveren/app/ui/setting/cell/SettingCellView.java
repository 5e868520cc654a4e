package com.dalveren.app.ui.setting.cell;

import android.content.Context;
import android.util.AttributeSet;

/** A one-line settings row that can show a check state (a language in a list, for example). */
public class SettingCellView extends SettingCell {
    public SettingCellView(Context context) {
        super(context);
    }

    public SettingCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(CharSequence text) {
        setTextPrimary(text);
    }

    /** A checkable row shows its checkbox; taps on the row toggle nothing by themselves. */
    public void setCheckable(boolean checkable) {
        setCheckboxVisible(checkable);
        setCheckboxClickable(false);
    }
}
