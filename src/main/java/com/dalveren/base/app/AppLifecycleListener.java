package com.dalveren.base.app;

/**
 * The app lifecycle as feature plug-ins name it: the same moments as {@link AppStateListener}.
 */
public interface AppLifecycleListener extends AppStateListener {
}
