package com.dalveren.design.common;

import com.dalveren.co.R;

/**
 * Default sizes of the design widgets.
 */
public final class DimenRes {
    public static final int underlineHeight = R.dimen.design_underline_height;
    public static final int errorUnderlineHeight = R.dimen.design_error_underline_height;
    public static final int errorTextSize = R.dimen.design_error_text_size;
    public static final int errorTopMargin = R.dimen.design_error_top_margin;
    public static final int textSize = R.dimen.design_text_size;
    public static final int drawablePadding = R.dimen.design_drawable_padding;
    public static final int height = R.dimen.design_edit_text_height;
    public static final int paddingStart = R.dimen.design_padding_start;
    public static final int dividerWidth = R.dimen.design_divider_width;
    public static final int dividerMarginTop = R.dimen.design_divider_margin_top;
    public static final int forgotTextSize = R.dimen.design_forgot_text_size;
    public static final int badgeHeight = R.dimen.design_badge_height;
    public static final int badgeHorizontalPadding = R.dimen.design_badge_horizontal_padding;
    public static final int dotSize = R.dimen.design_badge_dot_size;
    public static final int borderStrokeWidth = R.dimen.design_badge_border_stroke_width;
}
