package com.dalveren.shopeepaysdk.auth;

/**
 * Layouts of the pay SDK (R.layout).
 */
public final class LayoutIds {

    public static final int CAPTCHA_INPUT_DIALOG = R.layout.spay_captcha_input_dialog;
    public static final int PASSCODE_CONTROL_VIEW = R.layout.spay_passcode_control_view;
    public static final int SECURE_KEYBOARD = R.layout.spay_secure_keyboard;
    public static final int activityBiometricGuide = R.layout.spay_activity_biometric_guide;
    public static final int auth_item = R.layout.spay_auth_item;
    public static final int auth_title_bar = R.layout.spay_auth_title_bar;
    public static final int auth_title_bar_alt = R.layout.spay_auth_title_bar_alt;
    public static final int create = R.layout.spay_create;
    public static final int fingerprint_dialog = R.layout.spay_fingerprint_dialog;
    public static final int inflated = R.layout.spay_inflated;
    public static final int list = R.layout.spay_list;
    public static final int pass_code = R.layout.spay_pass_code;
    public static final int pass_code_alt = R.layout.spay_pass_code_alt;
    public static final int pass_code_dot_view = R.layout.spay_pass_code_dot_view;
    public static final int pass_code_input_view = R.layout.spay_pass_code_input_view;
    public static final int passcode = R.layout.spay_passcode;
    public static final int toolbar_layout = R.layout.spay_toolbar_layout;
    public static final int verification = R.layout.spay_verification;

    private LayoutIds() {
    }
}
