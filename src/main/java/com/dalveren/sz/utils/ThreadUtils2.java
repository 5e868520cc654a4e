/*
 * Provides helpers for Android threading: a main-thread assertion, waits that keep retrying
 * through interrupts, and synchronous execution of work on a Handler's thread. callOnHandler runs
 * the callable directly when already on the handler's thread. Otherwise it posts the callable and
 * blocks on a latch through runUninterruptibly until the callable has run, then returns its value
 * or rethrows its exception with the stack frames of both threads. runOnHandler takes the same
 * path for a Runnable.
 */
package com.dalveren.sz.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public class ThreadUtils2 {

    public static void checkMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }

    /**
     * Utility interface to be used with runUninterruptibly() to wait for blocking operations
     * to complete without getting interrupted.
     */
    public interface InterruptibleTask {
        public void run() throws InterruptedException;
    }

    /**
     * The caller must hold the object's monitor, or Object.wait throws
     * IllegalMonitorStateException.
     */
    public static void waitOn(final Object object) {
        runUninterruptibly(new InterruptibleTask() {
            @Override
            public void run() throws InterruptedException {
                object.wait();
            }
        });
    }

    /**
     * Blocks until the given CountDownLatch is completed. This is similar to calling
     * await() on the given CountDownLatch except this method will retry the await
     * if it is interrupted.
     */
    public static void awaitLatch(final CountDownLatch latch) {
        runUninterruptibly(new InterruptibleTask() {
            @Override
            public void run() throws InterruptedException {
                latch.await();
            }
        });
    }

    /**
     * Catching InterruptedException clears the thread's flag, so the flag is set again once, after
     * the task completes; setting it inside the loop would make the next retry throw at once.
     */
    public static void runUninterruptibly(InterruptibleTask task) {
        boolean didGetInterrupted = false;
        while (true) {
            try {
                task.run();
                break;
            } catch (InterruptedException e) {
                didGetInterrupted = true;
            }
        }

        if (didGetInterrupted) {
            // Restore the interrupted status
            Thread.currentThread().interrupt();
        }
    }

    public static <V> V callOnHandler(Handler handler, final Callable<V> callable) {
        // Running inline on the handler's own thread is needed, because posting and then waiting
        // there would block the only thread that could run the task.
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            try {
                // Any exception, checked or not, is wrapped in a RuntimeException.
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            // Local holder objects carry the result and the error out of the posted Runnable,
            // which can only capture effectively final locals.
            class CallHolder {
                public V value;
            }
            final CallHolder callHolder = new CallHolder();

            class ErrorHolder {
                Exception error;
            }
            final ErrorHolder errorHolder = new ErrorHolder();

            final CountDownLatch latch = new CountDownLatch(1);
            boolean posted = handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callHolder.value = callable.call();
                    } catch (Exception error) {
                        errorHolder.error = error;
                    }
                    latch.countDown();
                }
            });
            if (!posted) {
                throw new IllegalStateException("Handler could not accept the callable; its looper has quit");
            }
            // The countDown in the posted task happens-before await returns, so the holder fields
            // written on the handler thread are visible here.
            awaitLatch(latch);

            if (errorHolder.error != null) {
                RuntimeException runtimeError = new RuntimeException(errorHolder.error);
                // Example: 3 frames from the handler thread followed by 2 from this call give a
                // 5-frame trace with the handler frames on top.
                runtimeError.setStackTrace(
                        concatStackTraces(errorHolder.error.getStackTrace(), runtimeError.getStackTrace()));
                throw runtimeError;
            } else {
                return callHolder.value;
            }
        }
    }

    static StackTraceElement[] concatStackTraces(
            StackTraceElement[] inner, StackTraceElement[] outer) {
        StackTraceElement[] combined =
                new StackTraceElement[inner.length + outer.length];
        System.arraycopy(inner, 0, combined, 0, inner.length);
        System.arraycopy(outer, 0, combined, inner.length, outer.length);
        return combined;
    }

    public static void runOnHandler(Handler handler, final Runnable runnable) {
        callOnHandler(handler, new Callable<Void>() {
            @Override
            public Void call() {
                runnable.run();
                // Returns null only to satisfy Callable<Void>.
                return null;
            }
        });
    }
}
