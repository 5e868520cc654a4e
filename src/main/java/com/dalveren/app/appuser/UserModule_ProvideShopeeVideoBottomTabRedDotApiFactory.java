/*
 * Supplies a VideoTabRedDotApi by passing the Retrofit instance from its provider to the matching
 * UserModule method. get() resolves Retrofit and delegates to the static method, which callers
 * with a Retrofit in hand can call directly.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.VideoTabRedDotApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvideShopeeVideoBottomTabRedDotApiFactory implements Factory<VideoTabRedDotApi> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvideShopeeVideoBottomTabRedDotApiFactory(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static UserModule_ProvideShopeeVideoBottomTabRedDotApiFactory create(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvideShopeeVideoBottomTabRedDotApiFactory(module, retrofitProvider);
  }

  public static VideoTabRedDotApi provideShopeeVideoBottomTabRedDotApi(UserModule instance,
      Retrofit retrofit) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideShopeeVideoBottomTabRedDotApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VideoTabRedDotApi get() {
    // Nothing is cached, so every call fetches Retrofit and runs the module method again.
    return provideShopeeVideoBottomTabRedDotApi(module, retrofitProvider.get());
  }
}
