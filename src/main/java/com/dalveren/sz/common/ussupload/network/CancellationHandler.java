package com.dalveren.sz.common.ussupload.network;

import okhttp3.Call;

/** Cancels a request: before it starts, or its running call. */
public class CancellationHandler {
    private volatile boolean cancelled;
    private volatile boolean finished;
    private volatile Call call;

    public synchronized void cancel() {
        cancelled = true;
        if (call != null && !finished) {
            call.cancel();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public synchronized void setCall(Call call) {
        this.call = call;
        if (cancelled) {
            call.cancel();
        }
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
