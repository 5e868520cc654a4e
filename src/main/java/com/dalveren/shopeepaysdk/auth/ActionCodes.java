package com.dalveren.shopeepaysdk.auth;

public final class ActionCodes {

    /**
     * These codes use group 0x7A0F with indexes 0, 1, 2 and then 9, so gaps are allowed.
     */
    public static final int ACTION_CODE_VERIFY = (0x7A0F << 16);

    public static final int ACTION_CODE_ENROLL = (0x7A0F << 16) | 1;

    public static final int ACTION_CODE_CHANGE = (0x7A0F << 16) | 2;

    public static final int ACTION_CODE_RESET = (0x7A0F << 16) | 9;
}
