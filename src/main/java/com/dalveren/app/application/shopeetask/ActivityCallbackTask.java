/*
 * Startup task that registers four activity lifecycle observers on the application: the lifecycle
 * tracker, the display-config watcher, the app component's activity tracker and the foreground
 * callbacks.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Application;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.AppForegroundCallbacks;
import com.dalveren.app.tracking.activity.ActivityLifeCycleTracker;
import com.dalveren.app.ui.base.DisplayConfigWatcher;

public class ActivityCallbackTask extends BaseAppTask {

    public ActivityCallbackTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        // The app component is read from the application, where ComponentInitTask stores it, so
        // this task depends on that one having run first.
        AppComponent appComponent = appApplication.getAppComponent();

        registerLifecycleCallbacks(appApplication, appComponent);
    }

    private void registerLifecycleCallbacks(Application appApplication, AppComponent appComponent) {
        appApplication.registerActivityLifecycleCallbacks(new ActivityLifeCycleTracker());
        appApplication.registerActivityLifecycleCallbacks(new DisplayConfigWatcher());
        appApplication.registerActivityLifecycleCallbacks(appComponent.activityTracker());
        appApplication.registerActivityLifecycleCallbacks(new AppForegroundCallbacks());
    }
}
