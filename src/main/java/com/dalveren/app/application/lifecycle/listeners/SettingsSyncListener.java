package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;

/**
 * Back in the foreground, the server settings file is fetched again, so changed settings apply without a restart.
 */
public class SettingsSyncListener implements LifecycleManager.AppStateListener {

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
        application.getComponent().settingConfigStore().fetchEditConfig();
    }

    @Override
    public void onAppBackground(ShopeeApplication application, Activity previousTop) {
    }
}
