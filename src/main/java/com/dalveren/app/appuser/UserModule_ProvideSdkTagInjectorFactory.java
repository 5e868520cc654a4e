/*
 * Builds a SdkTagInjector from an AntiRepackManager and a FeatureToggleManager by passing both to
 * UserModule.provideSdkTagInjector. get() pulls one instance from each provider and forwards them
 * to the static method, which is also callable with instances already in hand.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.request.login.util.SdkTagInjector;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.security.AntiRepackManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideSdkTagInjectorFactory implements Factory<SdkTagInjector> {
  private final UserModule module;

  private final Provider<AntiRepackManager> antiRepackManagerProvider;

  private final Provider<FeatureToggleManager> featureToggleManagerProvider;

  public UserModule_ProvideSdkTagInjectorFactory(UserModule module,
      Provider<AntiRepackManager> antiRepackManagerProvider,
      Provider<FeatureToggleManager> featureToggleManagerProvider) {
    this.module = module;
    this.antiRepackManagerProvider = antiRepackManagerProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
  }

  public static UserModule_ProvideSdkTagInjectorFactory create(UserModule module,
      Provider<AntiRepackManager> antiRepackManagerProvider,
      Provider<FeatureToggleManager> featureToggleManagerProvider) {
    return new UserModule_ProvideSdkTagInjectorFactory(module, antiRepackManagerProvider, featureToggleManagerProvider);
  }

  public static SdkTagInjector provideSdkTagInjector(UserModule instance,
      AntiRepackManager antiRepackManager, FeatureToggleManager featureToggleManager) {
    // Null from the module method is rejected: checkNotNull throws a NullPointerException with
    // this message instead of returning it.
    return Preconditions.checkNotNull(instance.provideSdkTagInjector(antiRepackManager, featureToggleManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SdkTagInjector get() {
    // Arguments are evaluated left to right, so the AntiRepackManager provider is asked first;
    // nothing is cached, so each call repeats both lookups and the module call.
    return provideSdkTagInjector(module, antiRepackManagerProvider.get(), featureToggleManagerProvider.get());
  }
}
