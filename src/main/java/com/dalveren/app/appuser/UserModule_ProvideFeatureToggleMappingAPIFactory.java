/*
 * Supplies the FeatureToggleMappingApi by passing a Retrofit instance from retrofitProvider to
 * UserModule.provideFeatureToggleMappingAPI.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.FeatureToggleMappingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvideFeatureToggleMappingAPIFactory implements Factory<FeatureToggleMappingApi> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvideFeatureToggleMappingAPIFactory(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static UserModule_ProvideFeatureToggleMappingAPIFactory create(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvideFeatureToggleMappingAPIFactory(module, retrofitProvider);
  }

  public static FeatureToggleMappingApi provideFeatureToggleMappingAPI(UserModule instance,
      Retrofit retrofit) {
    // If the module returns a null API, this throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideFeatureToggleMappingAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FeatureToggleMappingApi get() {
    // The Retrofit provider is queried on every get(), so whether the same client is reused
    // depends on how that provider is bound, not on this factory.
    return provideFeatureToggleMappingAPI(module, retrofitProvider.get());
  }
}
