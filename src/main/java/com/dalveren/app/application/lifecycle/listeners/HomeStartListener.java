/*
 * Tells a HomeActivity it is visible again when it is started twice with no other activity started
 * in between, as when the app is reopened from background onto the home screen.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.ui.home.HomeActivity;

public class HomeStartListener implements LifecycleManager.AppStateListener {

    private boolean lastStartedWasHome = false;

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
        // Example: Home is started, the app is backgrounded and reopened on Home, which gives two
        // Home starts in a row and a notification. Home, then another screen, then Home again
        // clears the flag at the middle start, so no notification is sent.
        if (activity instanceof HomeActivity) {
            if (lastStartedWasHome) {
                ((HomeActivity) activity).notifyHomeVisible();
            }
            lastStartedWasHome = true;
        } else {
            lastStartedWasHome = false;
        }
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
