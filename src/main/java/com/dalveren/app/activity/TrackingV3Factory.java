/*
 * Supplies a TrackingV3Tracker for Dagger: get() resolves the SettingConfigStore provider and
 * passes the store, with the stored ActivityModule, to the static provideTrackingV3Tracker, which
 * calls the module. This class keeps no tracker, so every get() asks the module for one again.
 */
package com.dalveren.app.activity;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingV3Factory implements dagger.internal.Factory<TrackingV3Tracker> {
  private final ActivityModule module;

  private final Provider<SettingConfigStore> settingConfigStoreProvider;

  public TrackingV3Factory(
      ActivityModule module, Provider<SettingConfigStore> settingConfigStoreProvider) {
    this.module = module;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  @Override
  public TrackingV3Tracker get() {
    return provideTrackingV3Tracker(module, settingConfigStoreProvider.get());
  }

  public static TrackingV3Factory create(
      ActivityModule module, Provider<SettingConfigStore> settingConfigStoreProvider) {
    return new TrackingV3Factory(module, settingConfigStoreProvider);
  }

  public static TrackingV3Tracker provideTrackingV3Tracker(
      ActivityModule instance, SettingConfigStore settingConfigStore) {
    // checkNotNull throws NullPointerException with the message below if the module yields null,
    // so an injected tracker is never null.
    return Preconditions.checkNotNull(
        instance.provideTrackingV3Tracker(settingConfigStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
