package com.dalveren.shopeepaysdk.auth;

public final class RequestCodes {

    /**
     * The theme attribute (R.attr) that names the title bar's back icon.
     */
    public static final int REQUEST_CODE_PIN = R.attr.spay_titleBarBackIcon;
}
