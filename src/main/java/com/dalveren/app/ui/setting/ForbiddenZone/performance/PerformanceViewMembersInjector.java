/*
 * Holds one provider per store and calls get on each only inside injectMembers, so each injection
 * receives whatever the providers return at that moment. The static inject methods write the
 * package-visible fields directly and can set a single field on their own.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.performance;

import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.LoginStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of PerformanceSettingsView: sets its injected fields.
 */
public final class PerformanceViewMembersInjector implements MembersInjector<PerformanceSettingsView> {
  private final Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider;
  private final Provider<LoginStore> loginStoreProvider;

  public PerformanceViewMembersInjector(Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider, Provider<LoginStore> loginStoreProvider) {
    this.forbiddenZoneStoreProvider = forbiddenZoneStoreProvider;
    this.loginStoreProvider = loginStoreProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the interface type.
   */
  public static MembersInjector<PerformanceSettingsView> create(Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider, Provider<LoginStore> loginStoreProvider) {
    return new PerformanceViewMembersInjector(forbiddenZoneStoreProvider, loginStoreProvider);
  }

  @Override
  public void injectMembers(PerformanceSettingsView instance) {
    // ForbiddenZoneStore is assigned before LoginStore. Neither value is checked for null before
    // it is stored.
    injectForbiddenZoneStore(instance, forbiddenZoneStoreProvider.get());
    injectLoginStore(instance, loginStoreProvider.get());
  }

  public static void injectForbiddenZoneStore(PerformanceSettingsView instance, ForbiddenZoneStore mForbiddenZoneStore) {
    instance.mForbiddenZoneStore = mForbiddenZoneStore;
  }

  public static void injectLoginStore(PerformanceSettingsView instance, LoginStore mLoginStore) {
    instance.mLoginStore = mLoginStore;
  }
}
