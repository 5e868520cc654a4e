package com.dalveren.shopeepaysdk.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the SDK's slow local work (key generation), run in order.
 */
public final class ExecutorUtils {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "shopeepay-sdk");
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorUtils() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
