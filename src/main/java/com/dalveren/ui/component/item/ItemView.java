package com.dalveren.ui.component.item;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ui.component.utils.DisplayUtils;

/**
 * A list row: its title on the left, a description on the right and, when the row opens
 * something, an arrow after it.
 */
public class ItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView descView;
    private final TextView arrowView;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(DisplayUtils.dpToPx(context, 48));
        int padding = DisplayUtils.dpToPx(context, 16);
        setPadding(padding, 0, padding, 0);

        titleView = new TextView(context);
        titleView.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        descView = new TextView(context);
        descView.setTextColor(Color.rgb(0x75, 0x75, 0x75));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descView.setGravity(Gravity.END);
        addView(descView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        arrowView = new TextView(context);
        arrowView.setText("\u203A");
        arrowView.setTextColor(Color.rgb(0x75, 0x75, 0x75));
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        arrowView.setPadding(DisplayUtils.dpToPx(context, 8), 0, 0, 0);
        arrowView.setVisibility(GONE);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItemTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setItemDesc(CharSequence desc) {
        descView.setText(desc);
    }

    public void setArrowIconVis(boolean visible) {
        arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
