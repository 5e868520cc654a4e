/*
 * Schedules one delayed network disconnect after the app goes to background and reconnects when it
 * returns. onAppBackground picks a delay with computePollInterval and posts this Runnable to the
 * main looper. onAppForeground cancels that post and reconnects, and run() disconnects only if the
 * app is still in background. Both network calls run on the ThreadExecutors pool rather than the
 * caller's thread.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.util.product.ProductInfo;

public class PollingListener implements LifecycleManager.AppStateListener, Runnable {

    /**
     * Public and mutable; the values are milliseconds and are read at each background transition,
     * 3 seconds by default and 60 seconds for the slow case.
     */
    public static int fastPollIntervalMs = 3000;
    public static int slowPollIntervalMs = 60000;

    private boolean inBackground = true;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean syncRequested = false;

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

    // The longer delay is used while a product upload is in progress or once after a request
    private int computePollInterval(final ShopeeApplication application) {
        int pollInterval = fastPollIntervalMs;
        // Any exception while reading the upload state is swallowed, which leaves the fast
        // interval in place.
        try {
            ProductInfo uploadingProductInfo = application.getComponent().productUploader().getUploadingProduct();
            if (uploadingProductInfo != null && uploadingProductInfo.isInProgress()) {
                pollInterval = slowPollIntervalMs;
            }
        } catch (Exception e) {
        }
        // The flag is consumed here, so a sync request affects only one background transition.
        // Example: requestImmediateSync and then background give 60000 ms; the next background
        // gives 3000 ms unless an upload is running.
        if (syncRequested) {
            pollInterval = slowPollIntervalMs;
            syncRequested = false;
        }
        return pollInterval;
    }

    private void flushNetworkRequests() {
        ThreadExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                NetworkManager.getInstance().connect();
            }
        });
    }

    private void refreshNetworkData() {
        ThreadExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                NetworkManager.getInstance().disconnect(false);
            }
        });
    }

    @Override
    public void onAppForeground(ShopeeApplication application, Activity topActivity) {
        inBackground = false;
        handler.removeCallbacks(this);
        flushNetworkRequests();
    }

    @Override
    public void onAppBackground(ShopeeApplication application, Activity previousTop) {
        inBackground = true;
        handler.postDelayed(this, computePollInterval(application));
    }

    /**
     * Posts nothing itself; its effect waits for the next onAppBackground.
     */
    public void requestImmediateSync() {
        syncRequested = true;
    }

    @Override
    public void run() {
        if (inBackground) {
            refreshNetworkData();
        }
    }
}
