/*
 * Measures throughput by summing the byte counts handed to addBytes and, once more than the window
 * length has passed since the window opened, turning that sum into a bits-per-second value. The
 * value is stored for getBitrate and pushed to the callback, and then a new window opens. start
 * registers the callback and opens the first window; stop only drops the callback, so samples keep
 * being computed.
 */
package com.dalveren.sz.mediaplayer.player.listeners;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

/**
 * Provide bandwidth statistic to out side
 */
public class BandwidthWatcher {
    private final long windowMs;
    private long windowStartMs;
    private long bytesInWindow;
    private int bitrate;
    private BandwidthCallback callback = null;

    interface BandwidthCallback {
        void onBandwidthSample(int bitrate);
    }

    public BandwidthWatcher() {
        this(2 * 1000);
    }

    public BandwidthWatcher(long window) {
        windowMs = window;
    }

    private void notifyBandwidth(long nowMs) {
        // Bytes times 8000 over elapsed milliseconds gives bits per second: 500,000 bytes over
        // 2,500 ms gives 1,600,000.
        bitrate = (int) ((bytesInWindow * 8000F) / (nowMs - windowStartMs));
        if (callback != null) {
            callback.onBandwidthSample(bitrate);
        }
    }

    private void resetWindow(long nowMs) {
        windowStartMs = nowMs;
        bytesInWindow = 0;
    }

    public void addBytes(int bytes) {
        bytesInWindow += bytes;
        long nowMs = System.currentTimeMillis();
        long elapsedMs = nowMs - windowStartMs;
        if (elapsedMs > windowMs) {
            notifyBandwidth(nowMs);
            resetWindow(nowMs);
        }
    }

    public int getBitrate() {
        return bitrate;
    }

    public void start(BandwidthCallback callback) {
        MediaLog.d("BandwidthWatcher", "BandwidthWatcher start() with: callback = [" + callback + "]");
        com.google.android.exoplayer2.util.Assertions.checkNotNull(callback);
        this.callback = callback;
        resetWindow(System.currentTimeMillis());
    }

    public void stop() {
        MediaLog.d("BandwidthWatcher", "stop()");
        callback = null;
    }
}
