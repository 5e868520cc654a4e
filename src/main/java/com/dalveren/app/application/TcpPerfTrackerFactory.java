package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.network.tracking.TcpErrorTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for TcpErrorTracker: asks AppModule for a new one on every get().
 */
public final class TcpPerfTrackerFactory implements Factory<TcpErrorTracker> {
  private final AppModule module;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;

  public TcpPerfTrackerFactory(AppModule module, Provider<SettingConfigStore> settingConfigStoreProvider) {
    this.module = module;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  @Override
  public TcpErrorTracker get() {
    return provide(module, settingConfigStoreProvider.get());
  }

  public static TcpPerfTrackerFactory create(AppModule module, Provider<SettingConfigStore> settingConfigStoreProvider) {
    return new TcpPerfTrackerFactory(module, settingConfigStoreProvider);
  }

  public static TcpErrorTracker provide(AppModule instance, SettingConfigStore settingConfigStore) {
    return Preconditions.checkNotNull(instance.provideTcpErrorTracker(settingConfigStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
