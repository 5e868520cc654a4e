package com.dalveren.uicomponent;

import com.dalveren.co.R;

/**
 * Backgrounds and icons of the UI kit's chips, inputs, dialogs and buttons.
 */
public final class Drawables {
    public static final int chip_bg_default = R.drawable.chip_bg_default;
    public static final int chip_bg_selected = R.drawable.chip_bg_selected;
    public static final int chip_checked_mark = R.drawable.chip_checked_mark;
    public static final int dropdown_chip_bg_default = R.drawable.dropdown_chip_bg_default;
    public static final int dropdown_chip_bg_selected = R.drawable.dropdown_chip_bg_selected;
    public static final int ic_arrow_default = R.drawable.ic_arrow_default;
    public static final int ic_arrow_checked = R.drawable.ic_arrow_checked;
    public static final int ic_arrow_expanded = R.drawable.ic_arrow_expanded;
    public static final int ic_arrow_selected = R.drawable.ic_arrow_selected;
    public static final int input_border = R.drawable.input_border;
    public static final int input_border_alert = R.drawable.input_border_alert;
    public static final int dialog_bg = R.drawable.dialog_bg;
    public static final int p_primary_btn_bg = R.drawable.p_primary_btn_bg;
    public static final int p_danger_btn_bg = R.drawable.p_danger_btn_bg;
}
