/*
 * Progress bar whose show requests take effect 200 ms later on the main thread, while hide
 * requests apply at once and cancel any pending show, so brief buffering does not flash it.
 * getVisibility reports the last requested state rather than the applied one.
 */
package com.dalveren.sz.mediaplayer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

public class SSZMediaProgressbar extends ProgressBar {
    private Runnable showRunnable = new DelayedShowTask(this);
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Can read VISIBLE for up to 200 ms while the bar is still hidden on screen.
     */
    private int visibilityState;

    public SSZMediaProgressbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int getVisibility() {
        return visibilityState;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            visibilityState = visibility;
            // 延迟200毫秒后再显示
            handler.postDelayed(showRunnable, 200);
        } else {
            visibilityState = visibility;
            // Removes every pending show, so VISIBLE followed by GONE within 200 ms never displays
            // the bar.
            handler.removeCallbacks(showRunnable);
            super.setVisibility(visibility);
        }
    }

    private void applyVisible() {
        // Calls the superclass directly to bypass the delaying override.
        super.setVisibility(View.VISIBLE);
    }

    private static class DelayedShowTask implements Runnable {
        /**
         * Weak so that the queued runnable does not keep a detached bar alive; a collected bar is
         * skipped.
         */
        private WeakReference<SSZMediaProgressbar> targetRef;

        public DelayedShowTask(SSZMediaProgressbar target) {
            targetRef = new WeakReference<>(target);
        }

        @Override
        public void run() {
            if (targetRef != null) {
                SSZMediaProgressbar progress = targetRef.get();
                if (progress != null) {
                    progress.applyVisible();
                }
            }
        }
    }
}
