package com.dalveren.shopeepaysdk.auth;

/**
 * Styles of the pay SDK (R.style).
 */
public final class StyleIds {

    public static final int STYLE_DIALOG = R.style.spay_style_dialog;

    private StyleIds() {
    }
}
