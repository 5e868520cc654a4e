/*
 * Reloads native home data when the app returns from background and the last recorded data update
 * is at least 10 minutes old. Other code records update times through setLastDslUpdateTimeMs. All
 * state is static, and the class is used through its single instance.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.os.SystemClock;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure;
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader;

public final class DslDataListener implements LifecycleManager.AppStateListener {

    public static final DslDataListener instance = new DslDataListener();

    private DslDataListener() {
    }

    private static boolean wasInBackground;

    /**
     * Must use the SystemClock.uptimeMillis timebase, because it is compared against that clock;
     * it stays 0 until it is first set.
     */
    private static long lastDslUpdateTimeMs;

    public static final void setLastDslUpdateTimeMs(final long lastDslUpdateTimeMs) {
        DslDataListener.lastDslUpdateTimeMs = lastDslUpdateTimeMs;
        Logger2.debug("dslDataListener.setDslDataLastUpdateTimeMs(" + lastDslUpdateTimeMs + ")");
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

    @Override
    public void onAppForeground(ShopeeApplication application, Activity topActivity) {
        // wasInBackground is false until the first background, so the first foreground at launch
        // never triggers a reload. Example: an update recorded at uptime 1,000,000 ms and a return
        // at 1,500,000 ms give a difference of 500,000 < 600,000, so nothing is loaded.
        if (wasInBackground && HomePageConfigure.INSTANCE.isNativeHomeActive()) {
            // Reload the home data only when the last update is at least 10 minutes old
            final long kRefreshTimeoutMs = 10 * 60 * 1000L;
            if (SystemClock.uptimeMillis() - lastDslUpdateTimeMs >= kRefreshTimeoutMs) {
                DSLDataLoader.INSTANCE.loadNewData(null);
                Logger2.debug("DslDataListener: Data load triggered ");
            } else {
                Logger2.debug("DslDataListener: Data load not triggered for no timeout.");
            }
        } else {
            Logger2.debug("DslDataListener: onAppInForeground, wasInBackground=" + wasInBackground);
        }
    }

    @Override
    public void onAppBackground(ShopeeApplication application, Activity previousTop) {
        wasInBackground = true;
        Logger2.debug("DslDataListener: onAppInBackground");
    }
}
