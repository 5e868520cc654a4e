package com.dalveren.bke.lib.utils.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * The main-thread Handler of the bank SDK (HANDLER and handler are the same one) and the looper
 * threads its background jobs run on.
 */
public final class MainHandler {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public static final Handler handler = HANDLER;

    private MainHandler() {
    }

    /** A Handler on a given looper, to be extended with handleMessage. */
    public static class LooperHandler extends Handler {
        public LooperHandler(Looper looper) {
            super(looper);
        }
    }

    /** A looper thread at the default priority, named for the job it runs. */
    public static class NamedThread extends HandlerThread {
        public NamedThread(String name) {
            super(name, Process.THREAD_PRIORITY_DEFAULT);
        }
    }

    /** A looper thread at background priority, for work that must not slow the screen. */
    public static class WorkerThread extends HandlerThread {
        public WorkerThread(String name) {
            super(name, Process.THREAD_PRIORITY_BACKGROUND);
        }
    }
}
