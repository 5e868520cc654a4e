/*
 * Integer codes for verification methods: PIN is 0 and biometric is 1. The two arrays hold packed
 * integer codes and a styleable attribute array.
 */
package com.dalveren.shopeepaysdk.auth;

public final class MethodCodes {

    public static final int METHOD_TYPE_PIN = 0;

    public static final int METHOD_TYPE_BIOMETRIC = 1;

    /**
     * This shares the value 0 with METHOD_TYPE_PIN, so a comparison against either one matches
     * both.
     */
    public static final int METHOD_TYPE_NONE = METHOD_TYPE_PIN;

    public static final int[] METHOD_CODES_PRIMARY = new int[] {
            (0x7A04 << 16) | 0x16, (0x7A04 << 16) | 0x17,
    };

    public static final int[] METHOD_CODES_FALLBACK = R.styleable.SpayPasscodeControlView;
}
