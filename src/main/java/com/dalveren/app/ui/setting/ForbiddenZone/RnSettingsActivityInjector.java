package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.data.store.LoginStore;

import dagger.b;

public final class RnSettingsActivityInjector implements b<RnSettingsActivity> {
    /**
     * This direct field write is how settingStore gets its value.
     */
    public static void injectSettingStore(RnSettingsActivity instance, LoginStore settingStore) {
        instance.settingStore = settingStore;
    }
}
