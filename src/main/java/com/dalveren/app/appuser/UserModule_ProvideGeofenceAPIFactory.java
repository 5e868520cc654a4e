/*
 * Supplies the GeofenceApi by calling UserModule.provideGeofenceAPI with a Retrofit instance taken
 * from retrofitProvider, and refuses a null result.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.GeofenceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvideGeofenceAPIFactory implements Factory<GeofenceApi> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvideGeofenceAPIFactory(UserModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static UserModule_ProvideGeofenceAPIFactory create(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvideGeofenceAPIFactory(module, retrofitProvider);
  }

  /**
   * Lets code that already holds a Retrofit obtain the API without a factory instance; the null
   * check is the same one get() goes through.
   */
  public static GeofenceApi provideGeofenceAPI(UserModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideGeofenceAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GeofenceApi get() {
    return provideGeofenceAPI(module, retrofitProvider.get());
  }
}
