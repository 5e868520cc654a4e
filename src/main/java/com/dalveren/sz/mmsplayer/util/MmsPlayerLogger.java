/*
 * Static logging front for the MmsPlayer module. Each public method prefixes its message with
 * "|MmsPlayer|" and passes it to AppLog. The first call to any of them initialises AppLog from
 * MmsPlayerManager's application context.
 */
package com.dalveren.sz.mmsplayer.util;

import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.mmsplayer.MmsPlayerManager;

public class MmsPlayerLogger {

    /**
     * Set once initIfNeeded has called AppLog.init; nothing in this class resets it.
     */
    private static boolean initialized = false;

    private static void initIfNeeded() {
        if (!initialized) {
            AppLog.init(MmsPlayerManager.getAppContext().getApplicationContext());
            initialized = true;
        }
    }

    public static void logInfo(String related) {
        initIfNeeded();
        AppLog.error("|MmsPlayer|" + related);
    }

    public static void reportException(Throwable ex, String related) {
        initIfNeeded();
        // Differs from logException only in the last flag passed to AppLog.reportError (true here,
        // false there). The report flag comes from shouldReport, which always returns false.
        AppLog.reportError(ex, "|MmsPlayer|" + related, shouldReport(), true);
    }

    public static void logException(Throwable ex, String related) {
        initIfNeeded();
        AppLog.reportError(ex, "|MmsPlayer|" + related, shouldReport(), false);
    }

    public static void logDebug(String related) {
        initIfNeeded();
        AppLog.verbose("|MmsPlayer|" + related);
    }

    public static void logDebugTagged(String tag, String related) {
        initIfNeeded();
        // With tag "Net", the text sent is "|MmsPlayer|Net| " followed by the message.
        AppLog.verbose("|MmsPlayer|" + tag + "| " + related);
    }

    private static boolean shouldReport() {
        return false;
    }
}
