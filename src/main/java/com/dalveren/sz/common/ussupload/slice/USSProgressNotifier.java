package com.dalveren.sz.common.ussupload.slice;

import com.dalveren.sz.common.ussupload.listener.USSUploaderListener;

/** Adds up the bytes the slices have sent and tells the listener the file's progress. */
public class USSProgressNotifier {
    private final long total;
    private final USSUploaderListener listener;
    private long uploaded;

    public USSProgressNotifier(long total, USSUploaderListener listener) {
        this.total = total;
        this.listener = listener;
    }

    public synchronized void increaseProgressAndNotify(long bytes) {
        uploaded = Math.max(0, Math.min(total, uploaded + bytes));
        if (listener != null) {
            listener.onProgress(uploaded, total);
        }
    }
}
