package com.dalveren.bke.lib.utils.util.thread;

import android.os.Handler;
import android.os.Looper;

/** A handler on a worker's looper (WorkerHandlerThread). */
public class WorkerHandler extends Handler {
    public WorkerHandler(Looper looper) {
        super(looper);
    }
}
