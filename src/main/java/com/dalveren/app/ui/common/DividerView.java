package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A list divider row with a label (list_item_divider, inflated and bound by {@link ListDividerView_}).
 */
public class DividerView extends RelativeLayout {

    TextView labelText;

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(CharSequence text) {
        labelText.setText(text);
    }
}
