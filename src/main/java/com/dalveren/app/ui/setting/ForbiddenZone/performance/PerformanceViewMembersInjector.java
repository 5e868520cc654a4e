package com.dalveren.app.ui.setting.ForbiddenZone.performance;

import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.LoginStore;

/**
 * Writes the stores straight into the view's fields. A null is stored as given.
 */
public final class PerformanceViewMembersInjector implements dagger.b<PerformanceSettingsView>
{
    public static void injectSettingsStore(final PerformanceSettingsView performanceSettingsView, final ForbiddenZoneStore mForbiddenZoneStore) {
        performanceSettingsView.mForbiddenZoneStore = mForbiddenZoneStore;
    }
    
    public static void injectUserStore(final PerformanceSettingsView performanceSettingsView, final LoginStore mLoginStore) {
        performanceSettingsView.mLoginStore = mLoginStore;
    }
}
