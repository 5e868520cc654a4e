/*
 * Sets ActionTracker and LoginStore on an AppSessionManager that already exists by writing its
 * actionTracker and loginStore fields directly, so those fields must be visible within this
 * package. injectMembers pulls one value from each provider per call. The static inject methods
 * let AppSessionManagerFactory set the same fields with values it has already obtained.
 */
package com.dalveren.app.util;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.tracking.ActionTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppSessionManagerMembersInjector implements MembersInjector<AppSessionManager> {
    private final Provider<ActionTracker> trackingProvider;

    private final Provider<LoginStore> storeProvider;

    public AppSessionManagerMembersInjector(Provider<ActionTracker> trackingProvider, Provider<LoginStore> storeProvider) {
        this.trackingProvider = trackingProvider;
        this.storeProvider = storeProvider;
    }

    public static MembersInjector<AppSessionManager> create(Provider<ActionTracker> trackingProvider, Provider<LoginStore> storeProvider) {
        return new AppSessionManagerMembersInjector(trackingProvider, storeProvider);
    }

    /**
     * Overwrites any earlier values, tracker first and then store, with values fetched from the
     * providers on this call.
     */
    @Override
    public void injectMembers(AppSessionManager instance) {
        injectTracking(instance, trackingProvider.get());
        injectStore(instance, storeProvider.get());
    }

    /**
     * No check is made, so a null tracker is stored as given.
     */
    public static void injectTracking(AppSessionManager instance, ActionTracker tracking) {
        instance.actionTracker = tracking;
    }

    public static void injectStore(AppSessionManager instance, LoginStore store) {
        instance.loginStore = store;
    }
}
