package com.dalveren.base.app;

/**
 * The app lifecycle with one more moment: the home page has been drawn for the first time.
 */
public interface AppLifecycleCallback extends AppStateListener {

    void onHomePageRendered();
}
