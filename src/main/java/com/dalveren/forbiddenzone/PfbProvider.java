package com.dalveren.forbiddenzone;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.base.BaseAppContext;
import com.dalveren.base.app.AppLifecycleListener;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.util.Status;
import com.ixtefen.reactpush.util.StatusLogger;

/**
 * The PFB plug-in of the forbidden zone (the `pfb` row of PluginProviders, made at start). While
 * the forbidden zone's PFB switch is on, the React bundle syncs of the app's PFB flow report their
 * steps, the lines the PFB status screen lists, to the app log from start, so a sync that runs
 * without the status screen can be followed too (the screen puts its own list in place while it
 * shows and resets it when it closes).
 */
public class PfbProvider extends BaseAppContext implements AppLifecycleListener {

    /** At start (the launch's heavy-object task tells the plug-ins). */
    @Override
    public void onWarmUpHeavyObjects() {
        if (ShopeeApplication.get().getComponent().forbiddenZoneStore().isPfbEnabled()) {
            DensityHelper.statusCallback = new StatusLogger() {
                @Override
                public void log(String message, Status status) {
                    Logger2.log("[PFB] %s: %s", message, status.name());
                }

                @Override
                public void info(String message) {
                    Logger2.log("[PFB] %s", message);
                }
            };
        }
    }

    @Override
    public void onPostLaunchTask() {
    }

    @Override
    public void onAppInForeground() {
    }

    @Override
    public void onAppInBackground() {
    }
}
