package com.dalveren.app.util;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.tracking.ActionTracker;

import dagger.MembersInjector;

/**
 * Writes the fields directly, so actionTracker and loginStore must stay visible to this package.
 */
public final class AppSessionManagerMembersInjector implements MembersInjector<AppSessionManager> {
    public static void injectTracking(AppSessionManager instance, ActionTracker tracking) {
        instance.actionTracker = tracking;
    }

    public static void injectStore(AppSessionManager instance, LoginStore store) {
        instance.loginStore = store;
    }
}
