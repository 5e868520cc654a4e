/*
 * Startup task that reads the user component, calls the four AppLifecycleStubs hooks in a row and
 * then initializes the Flipper plugin with the application.
 */
package com.dalveren.app.application.shopeetask;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.flipper.FlipperPlugin;
import com.dalveren.app.util.AppLifecycleStubs;

public class FlipperTask extends BaseAppTask {

    public FlipperTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        // The user component is read from the application, where ComponentInitTask stores it, so
        // this task depends on that one.
        UserComponent userComponent = appApplication.getUserComponent();

        checkUserComponent(userComponent);

        initLogging();

        initFlipper(appApplication);
    }

    private static void checkUserComponent(UserComponent userComponent) {
    }

    private static void initFlipper(Context appApplication) {
        FlipperPlugin.INSTANCE.initialize(appApplication);
    }

    private static void initLogging() {
        AppLifecycleStubs.onStartup();
        AppLifecycleStubs.onShutdown();
        AppLifecycleStubs.onForeground();
        AppLifecycleStubs.onBackground();
    }
}
