package com.ixtefen.android.uikit.tab.cell;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A thin divider a tab adapter puts between two tab headers. */
public abstract class TabSeparatorCell extends View {
    public TabSeparatorCell(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setMinimumWidth(Math.max(1, Math.round(context.getResources().getDisplayMetrics().density)));
    }
}
