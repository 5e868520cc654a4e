package com.dalveren.app.util.logs;

import com.ixtefen.android.appkit.logging.Logger2;

/** The app's log of what the web bridge sends to a page (each event and each response), written to the device log. */
public final class AppLogger {
    private AppLogger() {
    }

    public static void log(String message) {
        Logger2.info("web bridge: %s", message);
    }
}
