/*
 * Shared stop flags for one upload. cancel() aborts the OkHttp call attached through setCall, if
 * there is one, and marks the upload cancelled; paused is a separate flag. isStopped is true for
 * either state. The fields are volatile, so changes made on another thread are seen.
 */
package com.dalveren.sz.picuploadsdk.network;

import okhttp3.Call;

public class RequestCanceller {
    private volatile boolean cancelled;
    private volatile boolean paused;

    private volatile Call call;

    public void cancel() {
        if (this.call != null) {
            this.call.cancel();
        }
        this.cancelled = true;
    }

    public boolean isCancelled() {
        // Also reports cancelled when the call was cancelled directly on OkHttp rather than
        // through cancel().
        boolean callCanceller = this.call != null && this.call.isCanceled();
        return this.cancelled || callCanceller;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isStopped() {
        return isCancelled() || isPaused();
    }
}
