package com.dalveren.uicomponent;

import com.dalveren.co.R;

/**
 * Ids of the views in the UI kit's layouts.
 */
public final class Ids {
    public static final int dialog_icon = R.id.dialog_icon;
    public static final int dialog_title = R.id.dialog_title;
    public static final int dialog_message = R.id.dialog_message;
    public static final int dialog_input = R.id.dialog_input;
    public static final int dialog_checkbox = R.id.dialog_checkbox;
    public static final int dialog_buttons_multi = R.id.dialog_buttons_multi;
    public static final int dialog_buttons_dual = R.id.dialog_buttons_dual;
    public static final int dialog_btn_first = R.id.dialog_btn_first;
    public static final int dialog_btn_second = R.id.dialog_btn_second;
    public static final int dialog_btn_third = R.id.dialog_btn_third;
    public static final int dialog_line_second = R.id.dialog_line_second;
    public static final int dialog_line_third = R.id.dialog_line_third;
    public static final int dropdown_chip = R.id.dropdown_chip;
    public static final int dropdown_divider = R.id.dropdown_divider;
    public static final int dropdown_body = R.id.dropdown_body;
    public static final int dropdown_content = R.id.dropdown_content;
    public static final int input_middle_layout = R.id.input_middle_layout;
    public static final int input_title = R.id.input_title;
    public static final int input_character_counter = R.id.input_character_counter;
    public static final int input_leading_icon = R.id.input_leading_icon;
    public static final int input_assistive_text = R.id.input_assistive_text;
    public static final int input_balance_text = R.id.input_balance_text;
    public static final int input_edit_text = R.id.input_edit_text;
    public static final int input_trailing_icon = R.id.input_trailing_icon;
}
