package com.dalveren.hamster.sg.monitor.block.matrix.listeners;

/**
 * Told when the main looper starts and ends dispatching a message. Message ids count the
 * dispatched messages; times are SystemClock.uptimeMillis values. Both methods do nothing here.
 */
public abstract class MatrixBlockListener {

    public void onBlockStart(long lastMessageID, long curMessageID, long curTime) {
    }

    public void onBlockEnd(long lastMessageID, long curMessageID, long curTime, long start, long end, boolean isUIThread) {
    }
}
