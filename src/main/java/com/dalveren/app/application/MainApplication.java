package com.dalveren.app.application;

import com.dalveren.alpha.shopeetask.LaunchTasks;
import com.dalveren.app.apm.ApmTracer;

/**
 * Starts the launch graph (LaunchTasks) once the application object is set up.
 */
public class MainApplication extends ShopeeApplication {

    @Override
    public void onCreate() {
        ApmTracer.onApplicationOnCreateStart();
        super.onCreate();
        launch(new LaunchTasks(this), false);
        ApmTracer.onApplicationCreateEnd(this);
    }

    /** After the login store was cleared: see {@link ShopeeApplication#onLogout()}. */
    public static void onLogout(boolean killProcess) {
        restart(killProcess);
    }
}
