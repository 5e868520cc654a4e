package com.dalveren.design.common;

import com.dalveren.co.R;

/**
 * Colours shared by the design widgets.
 */
public final class CommonColors {
    public static final int otpLineNormal = R.color.design_otp_line_normal;
    public static final int otpLineFocused = R.color.design_otp_line_focused;
    public static final int otpLineError = R.color.design_otp_line_error;
    public static final int otpText = R.color.design_otp_text;
    public static final int snackbarText = R.color.design_snackbar_text;
    public static final int snackbarAction = R.color.design_snackbar_action;
    public static final int snackbarBackground = R.color.design_snackbar_background;
    public static final int snackbarSecondaryText = R.color.design_snackbar_secondary_text;
}
