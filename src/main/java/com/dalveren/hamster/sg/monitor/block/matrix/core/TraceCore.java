package com.dalveren.hamster.sg.monitor.block.matrix.core;

import com.dalveren.hamster.base.log.HamsterLogger;
import com.dalveren.hamster.sg.monitor.block.matrix.listeners.MatrixBlockListener;

/**
 * Traces slow main-thread messages while started: each message that runs SLOW_MS or longer is
 * logged with its duration.
 */
public final class TraceCore {

    private static final long SLOW_MS = 700;
    private static final TraceCore INSTANCE = new TraceCore();

    private final MatrixBlockListener tracer = new MatrixBlockListener() {
        @Override
        public void onBlockEnd(long lastMessageID, long curMessageID, long curTime, long start, long end, boolean isUIThread) {
            if (end - start >= SLOW_MS) {
                HamsterLogger.warn("TraceCore", "main thread message " + curMessageID + " took " + (end - start) + " ms");
            }
        }
    };

    private TraceCore() {
    }

    public static TraceCore getInstance() {
        return INSTANCE;
    }

    public void onStart() {
        UIThreadMonitor.getMonitor().addListener(tracer);
    }

    public void onStop() {
        UIThreadMonitor.getMonitor().removeListener(tracer);
    }
}
