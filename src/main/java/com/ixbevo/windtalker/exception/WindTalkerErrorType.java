package com.ixbevo.windtalker.exception;

/**
 * Why a WindTalker call failed. Native failures carry the type in their message, by name or by
 * code; parseError reads it back.
 */
public enum WindTalkerErrorType {
    WT_UNKNOWN(-1),
    WT_COMMON_INPUT_NULL(1),
    WT_COMMON_INVALID_LENGTH(2),
    WT_GENERATE_SIGNATURE_FAIL(3),
    WT_EXCHANGE_GENERATE_SEED_NULL(4),
    WT_EXCHANGE_GENERATE_UUID_EMPTY(5),
    WT_EXCHANGE_GENERATE_KEY_FAIL(6),
    WT_EXCHANGE_KEY_NOT_EXISTS(7);

    private final int code;

    WindTalkerErrorType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The type named in the message, or whose code the message is; WT_UNKNOWN otherwise. */
    public static WindTalkerErrorType parseError(String message) {
        if (message == null) {
            return WT_UNKNOWN;
        }
        String text = message.trim();
        for (WindTalkerErrorType type : values()) {
            if (text.contains(type.name()) || text.equals(String.valueOf(type.code))) {
                return type;
            }
        }
        return WT_UNKNOWN;
    }
}
