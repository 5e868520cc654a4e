package com.dalveren.shopeepaysdk.auth;

public final class RequestCodes {

    /**
     * High 16 bits 0x7A04 mark the group and the low bits the index, giving 0x7A040001.
     */
    public static final int REQUEST_CODE_PIN = (0x7A04 << 16) | 1;
}
