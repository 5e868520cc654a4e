package com.dalveren.app.application;

import com.dalveren.addon.coinanimation.CoinAnimationPlugin;
import com.dalveren.app.data.store.SettingConfigStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CoinAnimationPlugin: asks AppModule for a new one on every get().
 */
public final class CoinAnimationAddonFactory implements Factory<CoinAnimationPlugin> {
  private final AppModule module;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;

  public CoinAnimationAddonFactory(AppModule module, Provider<SettingConfigStore> settingConfigStoreProvider) {
    this.module = module;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  @Override
  public CoinAnimationPlugin get() {
    return provide(module, settingConfigStoreProvider.get());
  }

  public static CoinAnimationAddonFactory create(AppModule module, Provider<SettingConfigStore> settingConfigStoreProvider) {
    return new CoinAnimationAddonFactory(module, settingConfigStoreProvider);
  }

  public static CoinAnimationPlugin provide(AppModule instance, SettingConfigStore settingConfigStore) {
    return Preconditions.checkNotNull(instance.provideCoinAnimationPlugin(settingConfigStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
