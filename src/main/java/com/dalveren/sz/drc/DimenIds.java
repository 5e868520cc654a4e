package com.dalveren.sz.drc;

import com.dalveren.co.R;

/**
 * The album list window's shift against the picker's title.
 */
public final class DimenIds {
    public static final int folder_window_offset_x = R.dimen.drc_folder_window_offset_x;
    public static final int folder_window_offset_y = R.dimen.drc_folder_window_offset_y;

    private DimenIds() {
    }
}
