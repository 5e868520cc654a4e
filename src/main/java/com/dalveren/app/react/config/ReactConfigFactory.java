/*
 * Dagger factory that builds a ReactPushConfig from a device store, a feature toggle manager and a
 * forbidden-zone store. Each get() call constructs a new config and pulls each dependency from its
 * provider at that moment.
 */
package com.dalveren.app.react.config;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.util.FeatureToggleManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactConfigFactory implements Factory<ReactPushConfig> {

  private final Provider<DeviceStore> storeProvider;
  private final Provider<FeatureToggleManager> prefsProvider;
  private final Provider<ForbiddenZoneStore> dbProvider;

  public ReactConfigFactory(Provider<DeviceStore> storeProvider,
      Provider<FeatureToggleManager> prefsProvider,
      Provider<ForbiddenZoneStore> dbProvider) {
    this.storeProvider = storeProvider;
    this.prefsProvider = prefsProvider;
    this.dbProvider = dbProvider;
  }

  public static ReactConfigFactory create(Provider<DeviceStore> storeProvider,
      Provider<FeatureToggleManager> prefsProvider,
      Provider<ForbiddenZoneStore> dbProvider) {
    return new ReactConfigFactory(storeProvider, prefsProvider, dbProvider);
  }

  @Override
  public ReactPushConfig get() {
    // Nothing is cached here, so every call returns a separate ReactPushConfig instance.
    return new ReactPushConfig(storeProvider.get(), prefsProvider.get(), dbProvider.get());
  }
}
