package com.dalveren.app.ui.setting.cell;

import android.content.Context;
import android.util.AttributeSet;

/** A settings row that shows the current choice on its right and opens a picker when tapped. */
public class SettingWithSelectionItemView extends SettingCell {
    private CharSequence selectionText;

    public SettingWithSelectionItemView(Context context) {
        super(context);
        setArrowVisible(true);
    }

    public SettingWithSelectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setArrowVisible(true);
    }

    public CharSequence getSelectionText() {
        return selectionText;
    }

    public void setSelectionText(CharSequence text) {
        selectionText = text;
        setTextSecondary(text);
    }
}
