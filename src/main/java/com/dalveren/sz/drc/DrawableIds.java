package com.dalveren.sz.drc;

import com.dalveren.co.R;

/**
 * The evidence screens' drawables: the title's arrow and the action sheet's item backgrounds (a
 * lone item, the first, a middle and the last one).
 */
public final class DrawableIds {
    public static final int ic_title_arrow = R.drawable.drc_ic_title_arrow;
    public static final int single = R.drawable.drc_action_sheet_single;
    public static final int top = R.drawable.drc_action_sheet_top;
    public static final int middle = R.drawable.drc_action_sheet_middle;
    public static final int bottom = R.drawable.drc_action_sheet_bottom;

    private DrawableIds() {
    }
}
