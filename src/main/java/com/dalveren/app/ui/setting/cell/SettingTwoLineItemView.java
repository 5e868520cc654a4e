package com.dalveren.app.ui.setting.cell;

import android.content.Context;
import android.util.AttributeSet;

/** A settings row whose second line is shown under the primary text. */
public class SettingTwoLineItemView extends SettingCell {
    public SettingTwoLineItemView(Context context) {
        super(context);
    }

    public SettingTwoLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
