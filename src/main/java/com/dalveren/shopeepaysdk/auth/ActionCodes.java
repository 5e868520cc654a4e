package com.dalveren.shopeepaysdk.auth;

public final class ActionCodes {

    /**
     * Styles (R.style): the screen theme, the captcha dialog theme and the overlay applied over
     * the screen theme. RESET keeps its old value; nothing reads it.
     */
    public static final int ACTION_CODE_VERIFY = R.style.spay_theme;

    public static final int ACTION_CODE_ENROLL = R.style.spay_dialog;

    public static final int ACTION_CODE_CHANGE = R.style.spay_theme_overlay;

    public static final int ACTION_CODE_RESET = (0x7A0F << 16) | 9;
}
