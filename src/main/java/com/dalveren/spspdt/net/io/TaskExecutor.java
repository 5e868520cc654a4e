/*
 * Runs submitted Runnables on a shared thread pool.
 */
package com.dalveren.spspdt.net.io;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {

    /**
     * Because the work queue is unbounded, the pool stays at its three core threads; the maximum
     * of 10 is never reached.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(
            3,
            10,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>()
    );

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
