package com.dalveren.sz.drc;

import com.dalveren.co.R;

/**
 * The evidence screens' view ids (res/layout/drc_*.xml).
 */
public final class ViewIds {
    public static final int iv_close = R.id.drc_iv_close;
    public static final int tv_pick_title = R.id.drc_tv_pick_title;
    public static final int gallery_view = R.id.drc_gallery_view;
    public static final int bottom_bar = R.id.drc_bottom_bar;
    public static final int ll_empty = R.id.drc_ll_empty;
    public static final int tv_empty = R.id.drc_tv_empty;
    public static final int itemContainer = R.id.drc_item_container;
    public static final int title = R.id.drc_title;

    private ViewIds() {
    }
}
