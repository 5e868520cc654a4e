package com.dalveren.app.manager.image.screenshot;

import android.app.Activity;

import com.dalveren.addon.screenshot.ScreenshotController;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;

/**
 * Screenshots are only watched while the app is in front: the screenshot add-on's observer is
 * registered again when the app comes to the foreground and dropped when it goes to the background.
 */
public class ScreenshotListener implements LifecycleManager.AppStateListener {

    private final ScreenshotController controller;

    public ScreenshotListener(ScreenshotController controller) {
        this.controller = controller;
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
        controller.startListening();
    }

    @Override
    public void onAppBackground(ShopeeApplication application, Activity previousTop) {
        controller.stopListening();
    }
}
