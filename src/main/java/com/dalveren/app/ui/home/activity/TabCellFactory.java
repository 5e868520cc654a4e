package com.dalveren.app.ui.home.activity;

import android.content.Context;

import com.ixtefen.android.uikit.tab.cell.TabCell;

/** The pages of the activity tabs: each is the activity list of its activity type (-1: all types). */
public final class TabCellFactory {

    private TabCellFactory() {
    }

    public static TabCell createCell(Context context, int activityType) {
        return new ActivityListView(context, activityType);
    }
}
