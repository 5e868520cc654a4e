package com.dalveren.app.ui.auth2.login;

import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.util.FeatureToggleManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of LoginActivity3: sets its injected fields.
 */
public final class LoginActivity3MembersInjector implements MembersInjector<LoginActivity3> {
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<RnBundleFeatureFlags> rnConfigProviderProvider;

  public LoginActivity3MembersInjector(Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<RnBundleFeatureFlags> rnConfigProviderProvider) {
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.rnConfigProviderProvider = rnConfigProviderProvider;
  }

  public static MembersInjector<LoginActivity3> create(Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<RnBundleFeatureFlags> rnConfigProviderProvider) {
    return new LoginActivity3MembersInjector(featureToggleManagerProvider, rnConfigProviderProvider);
  }

  @Override
  public void injectMembers(LoginActivity3 instance) {
    injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
    injectRnConfigProvider(instance, rnConfigProviderProvider.get());
  }

  public static void injectFeatureToggleManager(LoginActivity3 instance, FeatureToggleManager featureToggleManager) {
    instance.featureToggleManager = featureToggleManager;
  }

  public static void injectRnConfigProvider(LoginActivity3 instance, RnBundleFeatureFlags reactDataStore) {
    instance.reactDataStore = reactDataStore;
  }
}
