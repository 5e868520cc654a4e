/*
 * Holds fixed SDK settings: a timeout in milliseconds, a debug switch and two strings decoded by
 * StringGuard.decrypt once, when the class loads.
 */
package com.dalveren.sdk.spspdt;

public final class SpsConstants {

    public static final int TIMEOUT_MS = 1600;
    public static final boolean DEBUG = false;

    /**
     * Each constant decrypts its own input with a different second argument at class
     * initialization.
     */
    public static final String ENCODED_KEY_A = StringGuard.decrypt("2C0002411C27203F0A2A411C0B04613C3F1C3F0B1B", "OooooOOOo");
    public static final String ENCODED_KEY_B = StringGuard.decrypt("1D2A0355511C2A", "oOo00oOo0");

}
