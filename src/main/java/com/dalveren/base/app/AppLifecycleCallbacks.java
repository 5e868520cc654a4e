package com.dalveren.base.app;

/**
 * The app lifecycle as media plug-ins name it: the same moments as {@link AppStateListener}.
 */
public interface AppLifecycleCallbacks extends AppStateListener {
}
