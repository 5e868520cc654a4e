package com.dalveren.app.application;

import com.dalveren.alpha.shopeetask.LaunchTasks;

/**
 * Starts the launch graph (LaunchTasks) once the application object is set up.
 */
public class MainApplication extends ShopeeApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        new LaunchTasks(this).launch(false, null);
    }
}
