package com.dalveren.react.sdk.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread for module work that must leave the JavaScript and UI threads (storage,
 * files, contacts). Tasks run one after another in the order they were posted.
 */
public final class BGThreadUtil {

    private static Handler handler;

    private BGThreadUtil() {
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("react-sdk-bg");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void post(Runnable task) {
        handler().post(task);
    }
}
