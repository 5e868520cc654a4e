/*
 * Gives one lazily created fixed thread pool that runs posted tasks on threads named with a
 * running counter.
 */
package com.facebook.react.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class IOExecutor {

    private final Executor executor;
    private static IOExecutor ioExecutor;

    private IOExecutor() {
        // The pool size is twice the processor count; for example, 4 cores give 8 threads.
        this.executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2, new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // The counter starts at 1, so the first thread's name ends in "IO 1".
                return new Thread(r, "RN remote image download IO " + count.getAndIncrement());
            }
        });
    }

    public static IOExecutor getInstance() {
        // Builds the pool on the first call only, and later calls reuse the stored instance.
        if (ioExecutor == null) {
            ioExecutor = new IOExecutor();
        }
        return ioExecutor;
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
