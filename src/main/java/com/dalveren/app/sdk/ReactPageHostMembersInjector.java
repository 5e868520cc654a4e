package com.dalveren.app.sdk;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.ui.base.ActivityTracker;

import dagger.Lazy;
import dagger.MembersInjector;

/**
 * Setters for the three fields ReactPageHost reads in its constructor. inject must set all of them
 * before reactPage is built there.
 */
public final class ReactPageHostMembersInjector implements MembersInjector<ReactPageHost> {
    public static void injectActivityTracker(ReactPageHost reactPageHost, Lazy<ActivityTracker> tracker) {
        reactPageHost.activityTrackerProvider = tracker;
    }

    public static void injectPermissionsManager(ReactPageHost reactPageHost, PermissionService manager) {
        reactPageHost.permissionsManager = manager;
    }

    public static void injectReactInstanceManager(ReactPageHost reactPageHost, Lazy<ReactInstanceManager> manager) {
        reactPageHost.reactInstanceManagerProvider = manager;
    }
}
