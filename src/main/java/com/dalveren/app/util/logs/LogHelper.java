package com.dalveren.app.util.logs;

import com.ixtefen.android.appkit.logging.Logger2;

/** Writes what a screen was showing to the device log (the web page screen's address when it stops). */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logUrl(String url) {
        Logger2.info("page url: %s", url);
    }
}
