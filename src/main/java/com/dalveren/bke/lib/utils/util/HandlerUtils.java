package com.dalveren.bke.lib.utils.util;

import android.os.Looper;

/** Background timers' pieces under the names their callers use: MainHandler's worker thread and looper handler. */
public final class HandlerUtils {
    private HandlerUtils() {
    }

    public static class WorkerThread extends com.dalveren.bke.lib.utils.util.MainHandler.WorkerThread {
        public WorkerThread(String name) {
            super(name);
        }
    }

    public static class MainHandler extends com.dalveren.bke.lib.utils.util.MainHandler.LooperHandler {
        public MainHandler(Looper looper) {
            super(looper);
        }
    }
}
