package com.dalveren.app.application;

import com.dalveren.addon.bitracker.BITrackerAddonBase;
import com.dalveren.app.data.store.SettingConfigStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for BITrackerAddonBase: asks AppModule for a new one on every get().
 */
public final class BiTrackerFactory implements Factory<BITrackerAddonBase> {
  private final AppModule module;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;

  public BiTrackerFactory(AppModule module, Provider<SettingConfigStore> settingConfigStoreProvider) {
    this.module = module;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  @Override
  public BITrackerAddonBase get() {
    return provide(module, settingConfigStoreProvider.get());
  }

  public static BiTrackerFactory create(AppModule module, Provider<SettingConfigStore> settingConfigStoreProvider) {
    return new BiTrackerFactory(module, settingConfigStoreProvider);
  }

  public static BITrackerAddonBase provide(AppModule instance, SettingConfigStore settingConfigStore) {
    return Preconditions.checkNotNull(instance.provideBITrackerAddonBase(settingConfigStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
