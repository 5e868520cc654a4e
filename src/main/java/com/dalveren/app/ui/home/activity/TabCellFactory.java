package com.dalveren.app.ui.home.activity;

import android.content.Context;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.ui.actionbox2.ActionBoxViewLayout;

/** The pages of the activity tabs: each is the action box list of its box type. */
public final class TabCellFactory {

    private TabCellFactory() {
    }

    /** The action box page of {@code boxType} (its own presenter for 4 and 24, the notification one otherwise). */
    public static TabCell createCell(Context context, int boxType) {
        return ActionBoxViewLayout.create(context, boxType);
    }
}
