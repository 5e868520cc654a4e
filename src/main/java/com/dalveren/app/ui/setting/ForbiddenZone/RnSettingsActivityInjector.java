/*
 * Copies one LoginStore from its provider into RnSettingsActivity's package-private settingStore
 * field on each injectMembers call. injectLoginStore makes the same assignment for a value a
 * component already holds.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.data.store.LoginStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of RnSettingsActivity: sets its injected fields.
 */
public final class RnSettingsActivityInjector implements MembersInjector<RnSettingsActivity> {
  private final Provider<LoginStore> loginStoreProvider;

  public RnSettingsActivityInjector(Provider<LoginStore> loginStoreProvider) {
    this.loginStoreProvider = loginStoreProvider;
  }

  public static MembersInjector<RnSettingsActivity> create(Provider<LoginStore> loginStoreProvider) {
    return new RnSettingsActivityInjector(loginStoreProvider);
  }

  @Override
  public void injectMembers(RnSettingsActivity instance) {
    // Calls get() again on each call, so the provider's scope decides whether activities share one
    // store.
    injectLoginStore(instance, loginStoreProvider.get());
  }

  public static void injectLoginStore(RnSettingsActivity instance, LoginStore settingStore) {
    instance.settingStore = settingStore;
  }
}
