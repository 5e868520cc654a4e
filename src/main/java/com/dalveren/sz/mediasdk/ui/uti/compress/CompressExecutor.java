package com.dalveren.sz.mediasdk.ui.uti.compress;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread video compressions run on: one at a time, in the order they were started, since
 * each one keeps a codec busy.
 */
public final class CompressExecutor {

    private static final CompressExecutor INSTANCE = new CompressExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(
            runnable -> new Thread(runnable, "media-compress"));

    private CompressExecutor() {
    }

    public static CompressExecutor getInstance() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return executor;
    }
}
