package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;

/**
 * Back in the foreground, the core-server link follows the connectivity again: changes while in
 * the background were only logged (NetworkChangeReceiver), so the link opens when there is a
 * network and closes when there is none.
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
        ConnectivityManager connectivity =
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (active != null && active.isConnected()) {
            NetworkManager.getInstance().connect();
        } else {
            NetworkManager.getInstance().disconnect(false);
        }
    }

    @Override
    public void onAppBackground(ShopeeApplication application, Activity previousTop) {
    }
}
