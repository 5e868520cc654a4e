package com.dalveren.livetechsdk.trackreport;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

/**
 * Runs the periodic reports (heartbeats) of the live tech tracking on one background thread,
 * one loop per type: a loop calls the listener every interval seconds with the session it was
 * started for, until it is paused, replaced or exited.
 */
public class SZTrackingLoopManager {

    public interface SZTrackingLoopListener {
        void loopCallback(int type, LiveInfoEntity entity);
    }

    private final SZTrackingLoopListener listener;
    private final SparseArray<Runnable> loops = new SparseArray<>();
    private HandlerThread thread;
    private Handler handler;

    public SZTrackingLoopManager(SZTrackingLoopListener listener) {
        this.listener = listener;
    }

    /** Starts the loop thread if it is not running. */
    public synchronized void start() {
        if (thread == null) {
            thread = new HandlerThread("SZTrackingLoop");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    /** (Re)starts the loop of this type; its first call comes one interval from now. */
    public synchronized void executeLoop(final int type, int intervalSeconds, final LiveInfoEntity entity) {
        if (handler == null || intervalSeconds <= 0) {
            return;
        }
        pause(type);
        final long intervalMillis = intervalSeconds * 1000L;
        final Handler loopHandler = handler;
        Runnable loop = new Runnable() {
            @Override
            public void run() {
                listener.loopCallback(type, entity);
                synchronized (SZTrackingLoopManager.this) {
                    // A loop paused or replaced while it ran is not posted again.
                    if (loops.get(type) == this) {
                        loopHandler.postDelayed(this, intervalMillis);
                    }
                }
            }
        };
        loops.put(type, loop);
        loopHandler.postDelayed(loop, intervalMillis);
    }

    /** Stops the loop of this type; the thread keeps running for the others. */
    public synchronized void pause(int type) {
        Runnable loop = loops.get(type);
        if (loop != null && handler != null) {
            handler.removeCallbacks(loop);
        }
        loops.remove(type);
    }

    /** Stops the loop of this type, and the thread once no loop is left. */
    public synchronized void exit(int type) {
        pause(type);
        if (loops.size() == 0 && thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }
}
