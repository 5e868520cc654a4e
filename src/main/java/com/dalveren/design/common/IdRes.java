package com.dalveren.design.common;

import com.dalveren.co.R;

/**
 * Ids of the views the design widgets create or look up.
 */
public final class IdRes {
    public static final int editText = R.id.design_edit_text;
    public static final int errorText = R.id.design_error_text;
    public static final int underline = R.id.design_underline;
    public static final int clearButton = R.id.design_clear_button;
    public static final int eyeButton = R.id.design_eye_button;
    public static final int divider = R.id.design_divider;
    public static final int forgotText = R.id.design_forgot_text;
    public static final int iconIv = R.id.design_toast_icon;
    public static final int msgTv = R.id.design_toast_message;
}
