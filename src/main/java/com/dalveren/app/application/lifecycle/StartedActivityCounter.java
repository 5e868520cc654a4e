/*
 * Counts activities that have started and not yet stopped, on behalf of LifecycleManager. The
 * foreground callback fires just before the count goes from 0 to 1, and the background callback
 * fires just after it drops back to 0. So a switch where the next activity starts before the
 * previous one stops never reaches zero and causes no transition.
 */
package com.dalveren.app.application.lifecycle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

// Reports foreground on the first started activity and background when the last started one stops.
class StartedActivityCounter extends Handler {

    private final LifecycleManager lifecycleManager;
    private int startedCount = 0;

    StartedActivityCounter(final LifecycleManager lifecycleManager) {
        super(Looper.getMainLooper());
        this.lifecycleManager = lifecycleManager;
    }

    void activityStarted(final Activity activity) {
        if (startedCount == 0) {
            lifecycleManager.onAppForeground(activity);
        }
        startedCount++;
    }

    void activityStopped(final Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            lifecycleManager.onAppBackground(activity);
        }
    }
}
