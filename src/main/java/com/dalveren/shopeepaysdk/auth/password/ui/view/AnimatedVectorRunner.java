/*
 * Replays an AnimatedVectorDrawableCompat on a fixed period on the main thread. start plays it
 * once and posts a runnable that restarts it every interval milliseconds, posting itself again
 * each time. stop cancels the posts and halts the drawable. release does the same and drops the
 * drawable, so the runner cannot be started afterwards.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.view;

import android.os.Handler;
import android.os.Looper;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public class AnimatedVectorRunner {

    private final int interval;
    private AnimatedVectorDrawableCompat drawable;
    private Handler handler;
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            restartDrawable();
            handler.postDelayed(tickRunnable, interval);
        }
    };

    public AnimatedVectorRunner(AnimatedVectorDrawableCompat drawable, int interval) {
        this.drawable = drawable;
        this.interval = interval;

        handler = new Handler(Looper.getMainLooper());
    }

    private void restartDrawable() {

        // Stopping a drawable that is still running makes each tick replay from the beginning
        // instead of being ignored.
        if (drawable.isRunning()) {
            drawable.stop();
        }
        drawable.start();

        long time = System.currentTimeMillis() / 1000;
    }

    public void release() {
        handler.removeCallbacks(tickRunnable);
        drawable.stop();
        drawable = null;
    }

    public void start() {
        restartDrawable();
        handler.postDelayed(tickRunnable, interval);
    }

    public void stop() {
        handler.removeCallbacks(tickRunnable);
        drawable.stop();
    }
}
