/*
 * Maps each tracking context to a fixed integer code returned by getValue: UNKNOWN is 0, and the
 * sign-up, login and connect contexts take 100 to 107.
 */
package com.dalveren.app.tracking.trackingerror.data;

public enum TrackContext {
    UNKNOWN(0),
    SIGN_UP_WITH_SMS(100),
    LOGIN_WITH_SMS(101),
    LOGIN_WITH_PASSWORD(102),
    CONNECT_TO_FACEBOOK(103),
    CONNECT_TO_LINE(104),
    CONNECT_TO_GOOGLE(105),
    CONNECT_TO_APPLE(106),
    CONNECT_TO_WHATSAPP_URL(107),
    ;

    private final int value;

    TrackContext(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
