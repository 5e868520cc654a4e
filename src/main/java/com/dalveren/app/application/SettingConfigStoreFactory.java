/*
 * Adapts AppModule.settingConfigStore to Dagger's Factory interface, throwing NullPointerException
 * if the module returns null.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingConfigStoreFactory implements Factory<SettingConfigStore> {
    private final AppModule module;

    public SettingConfigStoreFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static SettingConfigStoreFactory create(AppModule appModule) {
        return new SettingConfigStoreFactory(appModule);
    }

    public static SettingConfigStore provideSettingConfigStore(AppModule appModule) {
        SettingConfigStore settingConfigStore = appModule.settingConfigStore();
        Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable @Provides method");
        return settingConfigStore;
    }

    @Override
    public SettingConfigStore get() {
        // Does no caching of its own, since each get asks the module again. AppComponentImpl wraps
        // this factory in DoubleCheck so every consumer shares one store.
        return provideSettingConfigStore(this.module);
    }
}
