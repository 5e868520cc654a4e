/*
 * Supplies a FeatureToggleManager2 built by UserModule.provideFeatureToggleManagerV0 from a
 * Retrofit instance and a UserInfo. get() pulls both from their providers in that order, passes
 * them to the module method and rejects a null result.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.util.FeatureToggleManager2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvideFeatureToggleManagerV0Factory implements Factory<FeatureToggleManager2> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserInfo> userInfoProvider;

  public UserModule_ProvideFeatureToggleManagerV0Factory(UserModule module,
      Provider<Retrofit> retrofitProvider, Provider<UserInfo> userInfoProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static UserModule_ProvideFeatureToggleManagerV0Factory create(UserModule module,
      Provider<Retrofit> retrofitProvider, Provider<UserInfo> userInfoProvider) {
    return new UserModule_ProvideFeatureToggleManagerV0Factory(module, retrofitProvider, userInfoProvider);
  }

  /**
   * This static entry point takes dependencies that are already resolved. A caller that holds the
   * Retrofit and UserInfo itself can skip the providers and still get the same null check.
   */
  public static FeatureToggleManager2 provideFeatureToggleManagerV0(UserModule instance,
      Retrofit retrofit, UserInfo userInfo) {
    return Preconditions.checkNotNull(instance.provideFeatureToggleManagerV0(retrofit, userInfo), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FeatureToggleManager2 get() {
    return provideFeatureToggleManagerV0(module, retrofitProvider.get(), userInfoProvider.get());
  }
}
