package com.dalveren.app.ui.setting.ForbiddenZone.performance;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.LoginStore;

/**
 * Writes the stores straight into the view's fields. A null is stored as given.
 */
public final class PerformanceViewMembersInjector implements MembersInjector<PerformanceSettingsView>
{
    private final Provider<ForbiddenZoneStore> settingsStoreProvider;
    private final Provider<LoginStore> userStoreProvider;

    public PerformanceViewMembersInjector(Provider<ForbiddenZoneStore> settingsStoreProvider, Provider<LoginStore> userStoreProvider) {
        this.settingsStoreProvider = settingsStoreProvider;
        this.userStoreProvider = userStoreProvider;
    }

    public static MembersInjector<PerformanceSettingsView> create(Provider<ForbiddenZoneStore> settingsStoreProvider, Provider<LoginStore> userStoreProvider) {
        return new PerformanceViewMembersInjector(settingsStoreProvider, userStoreProvider);
    }

    @Override
    public void injectMembers(PerformanceSettingsView instance) {
        injectSettingsStore(instance, settingsStoreProvider.get());
        injectUserStore(instance, userStoreProvider.get());
    }

    public static void injectSettingsStore(final PerformanceSettingsView performanceSettingsView, final ForbiddenZoneStore mForbiddenZoneStore) {
        performanceSettingsView.mForbiddenZoneStore = mForbiddenZoneStore;
    }
    
    public static void injectUserStore(final PerformanceSettingsView performanceSettingsView, final LoginStore mLoginStore) {
        performanceSettingsView.mLoginStore = mLoginStore;
    }
}
