package com.dalveren.shopeepaysdk.auth;

public final class StatusCodes {

    /**
     * Group 0x7A0A goes in the high half and index 7 in the low half, giving 0x7A0A0007.
     */
    public static final int STATUS_PENDING = (0x7A0A << 16) | 7;
}
