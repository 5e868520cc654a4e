package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;

import com.dalveren.app.apm.ApmTracer;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;

/**
 * Tells APM whether the app is in the foreground (the tracker's session and sending follow
 * BackgroundTaskListener).
 */
public class TrackingSessionListener implements LifecycleManager.AppStateListener {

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
        ApmTracer.setForegroundState(true);
    }

    @Override
    public void onAppBackground(ShopeeApplication application, Activity previousTop) {
        ApmTracer.setForegroundState(false);
    }
}
