package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;

import com.dalveren.app.apm.ApmTracer;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;

/**
 * Page load milestones for APM: the time the home screen is resumed.
 */
public class PageLoadListener implements LifecycleManager.AppStateListener {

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
        if (activity instanceof HomeActivity) {
            ApmTracer.onHomeActivityResume();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onAppForeground(ShopeeApplication application, Activity topActivity) {
    }

    @Override
    public void onAppBackground(ShopeeApplication application, Activity previousTop) {
    }
}
