/*
 * Holds two strings decoded in a static initializer, and returnZero, which always returns 0 and
 * touches no state.
 */
package com.dalveren.antifraud;

public final class NoOpHelper {
    private static final String shortText;
    private static final String longText;

    public static int returnZero() {
        return 0;
    }

    static {
        shortText = StringDecoder.decode("4A4A", "wwuuwvuvu");
        longText = StringDecoder.decode("161B021F5B160416001B1004", "wuvvvuvww");
    }
}
