package com.dalveren.sz.drc;

import com.dalveren.co.R;

/**
 * The evidence screens' layouts.
 */
public final class LayoutIds {
    public static final int activity_choose_photo = R.layout.drc_activity_choose_photo;
    public static final int actionSheet = R.layout.drc_action_sheet;

    private LayoutIds() {
    }
}
