package com.dalveren.shopeepaysdk.auth;

public final class ResultCodes {

    /**
     * Both codes share group 0x7A06: OK is 0x7A060000 and CANCEL is 0x7A06000B.
     */
    public static final int RESULT_CODE_OK = (0x7A06 << 16) | 0;

    public static final int RESULT_CODE_CANCEL = (0x7A06 << 16) | 11;

}
