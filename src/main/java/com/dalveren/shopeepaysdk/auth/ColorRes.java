package com.dalveren.shopeepaysdk.auth;

/**
 * Colours of the pay SDK (R.color).
 */
public final class ColorRes {

    public static final int DISABLED_TEXT = R.color.spay_disabled_text;
    public static final int ENABLED_TEXT = R.color.spay_enabled_text;
    public static final int error_text = R.color.spay_error_text;
    public static final int hint_text = R.color.spay_hint_text;
    public static final int state_failed = R.color.spay_state_failed;
    public static final int state_success = R.color.spay_state_success;
    public static final int text_disabled = R.color.spay_text_disabled;
    public static final int text_enabled = R.color.spay_text_enabled;

    private ColorRes() {
    }
}
