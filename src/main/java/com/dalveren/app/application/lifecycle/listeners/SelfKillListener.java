/*
 * Ends the process after the app has stayed in background for a configured interval. Going to
 * background records the time and, if the setting is positive, posts a kill task. That task
 * broadcasts ACTIVITY_KILL_SIGNAL on the UI bus and exits 5 seconds later. Returning to foreground
 * zeroes the timestamp and cancels both tasks, and each task checks idleness again before acting.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;

public class SelfKillListener implements LifecycleManager.AppStateListener {

    /**
     * Read again from settings at every background transition; zero or a negative value means no
     * kill task is posted.
     */
    private static long selfKillIntervalSec = -1L;

    private int backgroundTimeSec = 0;

    private Runnable killTask = new Runnable() {
        @Override
        public void run() {
            if (isIdleTooLong()) {
                final EventBusEvent event = new EventBusEvent();
                EventBus.post("ACTIVITY_KILL_SIGNAL", event, EventBus.BusType.UI_BUS);
                handler.postDelayed(exitTask, 5 * 1000L);
            }
        }
    };

    private Runnable exitTask = new Runnable() {
        @Override
        public void run() {
            if (isIdleTooLong()) {
                System.exit(0);
            }
        }
    };

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onActivityCreated(final Activity activity) {
    }

    @Override
    public void onActivityDestroyed(final Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    // True when the app has been in background for more than 10 seconds.
    private boolean isIdleTooLong() {
        // A zero timestamp means the app is in foreground, so this is false whenever the app has
        // come back.
        return backgroundTimeSec != 0 && BBTimeHelper.now() - backgroundTimeSec > 10;
    }

    @Override
    public void onAppForeground(ShopeeApplication application, Activity topActivity) {
        backgroundTimeSec = 0;
        handler.removeCallbacks(killTask);
        handler.removeCallbacks(exitTask);
    }

    @Override
    public void onAppBackground(ShopeeApplication application, Activity previousTop) {
        backgroundTimeSec = BBTimeHelper.now();
        selfKillIntervalSec = application.getComponent().settingConfigStore().selfKillInterval();
        if (selfKillIntervalSec > 0) {
            // Example: an interval of 30 sends the signal at 30 seconds and exits at about 35
            // seconds, each only if the recorded background time is still set and more than 10
            // seconds old.
            handler.postDelayed(killTask, selfKillIntervalSec * 1000L);
        }
    }
}
