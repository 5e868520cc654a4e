/*
 * Runs housekeeping when the app stays in background and session bookkeeping when it returns.
 * Going to background posts this object as a main-thread Runnable 3 seconds later, and returning
 * to foreground cancels that post, so a background stay shorter than 3 seconds does no work. The
 * shared lastTaskTimeSec links the two: run() stamps it, and the next foreground reads it to
 * decide whether to reconnect and start a new tracking session, then resets it to 0.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.pushnotification.PushNotificationHelper;
import com.dalveren.app.util.device.memory.RAMUsageMonitor;
import com.dalveren.app.util.device.memory.RAMUsageReporter;
import com.dalveren.app.util.device.storage.StorageUsageReporter;
import com.dalveren.shopeetracker.ShopeeTracker;

public class BackgroundTaskListener implements LifecycleManager.AppStateListener, Runnable {

    /**
     * Written on the main thread and read by benchmarkDisk on a background executor, hence
     * volatile.
     */
    private volatile boolean inBackground = true;

    /**
     * -1 means no foreground has been handled yet, 0 means the app came back before the delayed
     * task ran, and a positive value is the time in seconds at which run() last executed in
     * background.
     */
    private int lastTaskTimeSec = -1;

    private Handler handler = new Handler(Looper.getMainLooper());

    private StorageUsageReporter storageCleaner;

    private RAMUsageMonitor memoryMonitor;

    private RAMUsageReporter ramReporter;

    private final boolean firebasePerfEnabled;

    public BackgroundTaskListener() {
        // The reporters and the monitor exist only if this toggle is on at construction, so every
        // later use checks them for null.
        if (ShopeeApplication.get().getComponent().featureToggleManager().isEnabled("8ded38204e58b3f8af8d1618dc23303fba0ea8ca5d526183d7f091b774fafc4c")) {
            storageCleaner = new StorageUsageReporter();
            memoryMonitor = new RAMUsageMonitor();
            ramReporter = new RAMUsageReporter();
        }
        firebasePerfEnabled = ShopeeApplication.get().getComponent().settingConfigStore().isFirebasePerfAttrEnabled();
    }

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

    /**
     * Runs 15 seconds after a foreground and skips the benchmark if the app has gone back to
     * background in the meantime.
     */
    private void benchmarkDisk() {
        if (!inBackground) {
            ShopeeApplication.get().getComponent().diskBenchmarkUtil().runDiskBenchmark();
        }
    }

    private void scheduleTrackerUpload(final boolean justSwitchedFromForeground) {
        if (ShopeeTracker.isInitialized() && ShopeeTracker.getInstance().isEnabled()) {
            ShopeeTracker.getInstance().schedule(justSwitchedFromForeground);
        }
    }

    private void trackSessionEnd(final ShopeeApplication application) {
        boolean firstRun = lastTaskTimeSec == -1;
        boolean hadPrevRun = lastTaskTimeSec > 0;

        // Reconnecting and clearing notifications happen only when the background task actually
        // ran; on first launch or after a short background stay they are skipped.
        if (hadPrevRun) {
            PushNotificationHelper.onAppForeground(application);
            NetworkManager.getInstance().connect();
            application.getComponent().clearNotificationInteractor().execute();
        }

        // A new session is tracked on first launch or after more than 900 seconds in background
        int diff = BBTimeHelper.now() - lastTaskTimeSec;
        // Example: run() stamps 1000 and the app returns at 1950, so diff is 950 > 900 and a
        // session starts for the logged-in user; returning at 1500 gives 500 and no new session.
        // On first run the diff is not consulted.
        if (firstRun || (hadPrevRun && diff > 900)) {
            final int userId = application.getComponent().loggedInUser().getUserId();
            application.getComponent().tracker().startSession(userId);
        }
        scheduleTrackerUpload(true);
        // Reset to 0 so a later return without a completed background task counts neither as a
        // first run nor as a previous run.
        lastTaskTimeSec = 0;
    }

    @Override
    public void onAppForeground(ShopeeApplication application, Activity topActivity) {
        inBackground = false;
        // Cancels a pending run(), so a quick background-and-back does no cleanup.
        handler.removeCallbacks(this);
        trackSessionEnd(application);
        if (memoryMonitor != null) {
            memoryMonitor.start();
        }
        if (firebasePerfEnabled) {
            org.androidannotations.api.BackgroundExecutor.execute(() -> benchmarkDisk(), 15000L);
        }
    }

    @Override
    public void onAppBackground(ShopeeApplication application, Activity previousTop) {
        inBackground = true;
        handler.postDelayed(this, 3000);
        if (memoryMonitor != null) {
            memoryMonitor.stop();
        }
    }

    @Override
    public void run() {
        // The flag is checked again before any work, so the task does nothing if it runs while the
        // app is in foreground.
        if (inBackground) {
            // No concurrency issue, this runs on UI thread
            lastTaskTimeSec = BBTimeHelper.now();
            ShopeeApplication.get().getComponent().cleanTemporaryFilesInteractor().execute();
            scheduleTrackerUpload(false);
            ShopeeApplication.get().getComponent().actionTracker().flush();
            // The tracker upload notification is sent from a background executor instead of the
            // main thread this method runs on.
            org.androidannotations.api.BackgroundExecutor.execute(() -> {
                if (ShopeeTracker.isInitialized() && ShopeeTracker.getInstance().isEnabled()) {
                    ShopeeTracker.getInstance().notifyToUpLoad();
                }
            });
            if (storageCleaner != null) {
                storageCleaner.scheduleReport();
            }
            if (ramReporter != null) {
                ramReporter.scheduleReport();
            }
            if (firebasePerfEnabled) {
                org.androidannotations.api.BackgroundExecutor.execute(() -> ShopeeApplication.get().getComponent().diskBenchmarkUtil().refreshStorageSnapshot());
            }
        }
    }
}
