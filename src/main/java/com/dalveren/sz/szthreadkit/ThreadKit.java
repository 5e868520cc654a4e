package com.dalveren.sz.szthreadkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared threads of the SZ libraries: a general pool (one thread per core), a pool for
 * network calls, one thread that runs tasks in order, one low-priority background thread, and the
 * main thread for callbacks. Idle pool threads end after 30 s.
 */
public final class ThreadKit {

    private static final int CORES = Math.max(2, Runtime.getRuntime().availableProcessors());

    private static final ExecutorService GENERAL = pool("sz-general", CORES, Process.THREAD_PRIORITY_DEFAULT);
    private static final ExecutorService NETWORK = pool("sz-network", 2 * CORES, Process.THREAD_PRIORITY_DEFAULT);
    private static final ExecutorService TASK = pool("sz-task", 1, Process.THREAD_PRIORITY_DEFAULT);
    private static final ExecutorService BACKGROUND = pool("sz-background", 1, Process.THREAD_PRIORITY_BACKGROUND);
    private static final Executor CALLBACK = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private ThreadKit() {
    }

    private static ExecutorService pool(final String name, int threads, final int priority) {
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(() -> {
                Process.setThreadPriority(priority);
                runnable.run();
            }, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static ExecutorService getExecutor() {
        return GENERAL;
    }

    public static ExecutorService executor() {
        return GENERAL;
    }

    public static ExecutorService getNetworkExecutor() {
        return NETWORK;
    }

    /**
     * Runs its tasks one after another, in the order given.
     */
    public static ExecutorService getTaskExecutor() {
        return TASK;
    }

    public static ExecutorService getBackgroundExecutor() {
        return BACKGROUND;
    }

    /**
     * Runs on the main thread.
     */
    public static Executor getCallbackExecutor() {
        return CALLBACK;
    }
}
