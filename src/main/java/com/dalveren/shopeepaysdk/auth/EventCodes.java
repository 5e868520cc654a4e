package com.dalveren.shopeepaysdk.auth;

public final class EventCodes {

    /**
     * START uses group 0x7A0D with index 0 (0x7A0D0000), and FINISH uses index 1.
     */
    public static final int EVENT_CODE_START = (0x7A0D << 16);

    public static final int EVENT_CODE_FINISH = (0x7A0D << 16) | 1;

}
