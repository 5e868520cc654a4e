/*
 * Runs tasks one at a time on a single shared background thread. Any Exception a task throws is
 * logged rather than propagated, so later tasks still run.
 */
package com.ixtefen.reactpush.util;

import com.ixtefen.reactpush.DensityHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class AsyncRunner {

    private static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static void runSafely(final Runnable runnable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    DensityHelper.logger.error(e);
                }
            }
        });
    }
}
