package com.ixtefen.android.appkit.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's two places to run work: the main thread ({@link #post}, {@link #postDelayed},
 * {@link #runOnUiThread}; {@link #remove} takes a pending runnable back) and a pool of background
 * threads ({@link #execute}).
 */
public final class ThreadExecutors {
    private static final ThreadExecutors INSTANCE = new ThreadExecutors();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "appkit-bg-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private ThreadExecutors() {
    }

    public static ThreadExecutors getInstance() {
        return INSTANCE;
    }

    public static ThreadExecutors get() {
        return INSTANCE;
    }

    public static ThreadExecutors mainThread() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public void postToMain(Runnable runnable) {
        post(runnable);
    }

    public void postOnUiThread(Runnable runnable) {
        post(runnable);
    }

    public void postOnMainThread(Runnable runnable) {
        post(runnable);
    }

    /** Runs now when called on the main thread, else as soon as the main thread is free. */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public void runOnUi(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Takes a runnable that has not run yet off the main thread's queue. */
    public void remove(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public void cancel(Runnable runnable) {
        remove(runnable);
    }

    public void execute(Runnable runnable) {
        background.execute(runnable);
    }

    /** Hands the runnable to the background threads once the delay has passed. */
    public void executeDelayed(final Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(runnable);
            }
        }, delayMillis);
    }
}
