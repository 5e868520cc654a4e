package com.dalveren.bke.lib.utils.util.thread;

import android.os.HandlerThread;
import android.os.Process;

/** A named background looper thread for the SDK's workers (long polling). */
public class WorkerHandlerThread extends HandlerThread {
    public WorkerHandlerThread(String name) {
        super(name, Process.THREAD_PRIORITY_BACKGROUND);
    }
}
