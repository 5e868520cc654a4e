package com.dalveren.base.app;

/**
 * App-wide moments that feature plug-ins react to; the registry passes each one to every plug-in that listens.
 */
public interface AppStateListener {

    void onAppInBackground();

    void onAppInForeground();

    void onPostLaunchTask();

    void onWarmUpHeavyObjects();
}
