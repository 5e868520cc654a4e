package com.ixtefen.android.appkit.logging;

/**
 * Switches of the appkit library itself: with {@link #debug} on, the library logs its own
 * work (such as each event bus post) through {@link Logger2}.
 */
public final class LogSettings {
    public static boolean debug;

    private LogSettings() {
    }
}
