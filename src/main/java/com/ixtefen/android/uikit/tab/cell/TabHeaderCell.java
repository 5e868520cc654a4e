package com.ixtefen.android.uikit.tab.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The header of one tab in a {@link com.ixtefen.android.uikit.tab.TabView}'s tab bar. The tab view marks the
 * header of the chosen tab selected ({@link #setSelected}, which reaches the children, so selector drawables
 * and colours follow) and tags each header with its index.
 */
public class TabHeaderCell extends FrameLayout {
    public TabHeaderCell(Context context) {
        super(context);
    }

    public TabHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabHeaderCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
