/*
 * Supplies a SocialAccountController built by UserModule.provideSocialAccountRequest from a
 * NetworkEventBus and a Retrofit instance. get() takes one of each from the held providers and
 * passes them to the static method, which is also callable with instances already resolved.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.socialaccount.SocialAccountController;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvideSocialAccountRequestFactory implements Factory<SocialAccountController> {
  private final UserModule module;

  private final Provider<NetworkEventBus> dataEventBusProvider;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvideSocialAccountRequestFactory(UserModule module,
      Provider<NetworkEventBus> dataEventBusProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.dataEventBusProvider = dataEventBusProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static UserModule_ProvideSocialAccountRequestFactory create(UserModule module,
      Provider<NetworkEventBus> dataEventBusProvider, Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvideSocialAccountRequestFactory(module, dataEventBusProvider, retrofitProvider);
  }

  public static SocialAccountController provideSocialAccountRequest(UserModule instance,
      NetworkEventBus dataEventBus, Retrofit retrofit) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideSocialAccountRequest(dataEventBus, retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SocialAccountController get() {
    // Left-to-right argument evaluation asks the event bus provider before the Retrofit provider;
    // each call repeats both lookups and the module call, since nothing is stored.
    return provideSocialAccountRequest(module, dataEventBusProvider.get(), retrofitProvider.get());
  }
}
