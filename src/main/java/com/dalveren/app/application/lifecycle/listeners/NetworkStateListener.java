package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import com.dalveren.app.network.NetworkManager;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;

/**
 * Back in the foreground, the core-server link is opened again if it dropped meanwhile.
 */
public class NetworkStateListener implements LifecycleManager.AppStateListener {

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
        NetworkManager.getInstance().connect();
    }

    @Override
    public void onAppBackground(ShopeeApplication application, Activity previousTop) {
    }
}
