/*
 * Static forwarding point for log output. Until setLogger installs a Logger2, every call is
 * silently dropped, and setLogger(null) turns logging off again.
 */
package com.ixbevo.network.gateway.util;

import com.ixbevo.network.gateway.api.Logger2;

public final class GatewayLog {
    private static volatile Logger2 logger;

    public static void debug(String tag, String message) {
        // Reading the volatile field once into a local means a concurrent setLogger(null) between
        // the check and the call cannot cause a NullPointerException.
        Logger2 current = logger;
        if (current != null) {
            current.e(tag, message);
        }
    }

    public static void error(String tag, Throwable error) {
        Logger2 current = logger;
        if (current != null) {
            current.wtf(tag, error);
        }
    }

    public static void info(String tag, String message) {
        Logger2 current = logger;
        if (current != null) {
            current.i(tag, message);
        }
    }

    public static void setLogger(Logger2 logger) {
        GatewayLog.logger = logger;
    }

    public static void warn(String tag, String message) {
        Logger2 current = logger;
        if (current != null) {
            current.w(tag, message);
        }
    }
}
