/*
 * Supplies a RiskLevelCalculator by resolving a DeviceStore and handing it to
 * AppModule.provideRiskLevelCalculator; a null return becomes a NullPointerException.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeHelperFactory implements Factory<RiskLevelCalculator> {
  private final AppModule module;

  private final Provider<DeviceStore> storeProvider;

  public HomeHelperFactory(AppModule module, Provider<DeviceStore> storeProvider) {
    this.module = module;

    this.storeProvider = storeProvider;
  }

  @Override
  public RiskLevelCalculator get() {
    // A DeviceStore is requested from the provider on each call; this factory caches neither it
    // nor the calculator.
    return provideHomeHelper(module, storeProvider.get());
  }

  /**
   * Equivalent to the constructor, with no extra checks.
   */
  public static HomeHelperFactory create(AppModule module, Provider<DeviceStore> storeProvider) {
    return new HomeHelperFactory(module, storeProvider);
  }

  public static RiskLevelCalculator provideHomeHelper(AppModule module, DeviceStore store) {
    return Preconditions.checkNotNull(module.provideRiskLevelCalculator(store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
