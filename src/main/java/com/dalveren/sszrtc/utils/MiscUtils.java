/*
 * Small helpers shared by the signaling code: random request ids, host extraction from WebSocket
 * URLs, running a task while catching everything, and unwrapping exceptions.
 */
package com.dalveren.sszrtc.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public final class MiscUtils {
    public static long newRandomId() {
        // Returns a value in 0 to 9,999,999, so there are ten million possible ids and two
        // requests can get the same one.
        return new Random().nextInt(10 * 1000 * 1000);
    }

    @Nullable
    public static String parseHost(@NonNull String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            if (url.startsWith("ws://")) {
                url = url.replaceFirst("ws://", "http://");
            } else if (url.startsWith("wss://")) {
                url = url.replaceFirst("wss://", "https://");
            }
            URL u = new URL(url);
            return u.getHost();
        } catch (MalformedURLException e) {
            LogUtils2.warn("Misc", "parseHostFromURL, url: " + url, e);
        }
        return null;
    }

    /**
     * Catches and logs every Throwable, including Errors. Because the method is static and
     * synchronized, all calls across the app run one at a time.
     */
    public static synchronized void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable t) {
            LogUtils2.warn("Misc", "tryCatchButIgnore", t);
        }
    }

    /**
     * Only a RuntimeException with a cause is unwrapped, and only by one level; checked exceptions
     * and causeless ones are returned unchanged.
     */
    public static Throwable unwrap(Throwable t) {
        Throwable cause = t.getCause();
        if (t instanceof RuntimeException) {
            if (cause != null) {
                return cause;
            }
        }
        return t;
    }
}
