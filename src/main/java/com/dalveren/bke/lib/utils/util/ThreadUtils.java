package com.dalveren.bke.lib.utils.util;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.bke.lib.log.LogFacade;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the bank SDK: plain runnables and tasks whose result (or failure) is handed
 * back on the main thread. CPU work shares a pool sized to the cores; I/O (files, images) has its
 * own pool.
 */
public final class ThreadUtils {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final ExecutorService CPU =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    /** Work with a result: doInBackground runs off the main thread, the outcome comes back on it. */
    public abstract static class Task<T> implements Runnable {

        public abstract T doInBackground() throws Throwable;

        public void onSuccess(T result) {
            LogFacade.debug("ThreadUtils", "task done: " + getClass().getName());
        }

        public void onFail(Throwable t) {
            LogFacade.warn("ThreadUtils", "task failed: " + getClass().getName() + ", " + t);
        }

        @Override
        public final void run() {
            try {
                final T result = doInBackground();
                mainHandler.post(() -> onSuccess(result));
            } catch (final Throwable t) {
                mainHandler.post(() -> onFail(t));
            }
        }
    }

    /** A Task for the I/O pool. */
    public abstract static class SimpleTask<T> extends Task<T> {
    }

    public static void execute(Runnable runnable) {
        CPU.execute(runnable);
    }

    public static <T> void executeTask(Task<T> task) {
        CPU.execute(task);
    }

    public static <T> void executeByIo(Task<T> task) {
        IO.execute(task);
    }

    public static void runInBackground(Runnable runnable) {
        IO.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
