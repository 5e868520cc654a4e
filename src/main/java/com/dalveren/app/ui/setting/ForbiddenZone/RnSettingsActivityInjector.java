package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.data.store.LoginStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RnSettingsActivityInjector implements MembersInjector<RnSettingsActivity> {
    private final Provider<LoginStore> settingStoreProvider;

    public RnSettingsActivityInjector(Provider<LoginStore> settingStoreProvider) {
        this.settingStoreProvider = settingStoreProvider;
    }

    public static MembersInjector<RnSettingsActivity> create(Provider<LoginStore> settingStoreProvider) {
        return new RnSettingsActivityInjector(settingStoreProvider);
    }

    @Override
    public void injectMembers(RnSettingsActivity instance) {
        injectSettingStore(instance, settingStoreProvider.get());
    }

    /**
     * This direct field write is how settingStore gets its value.
     */
    public static void injectSettingStore(RnSettingsActivity instance, LoginStore settingStore) {
        instance.settingStore = settingStore;
    }
}
