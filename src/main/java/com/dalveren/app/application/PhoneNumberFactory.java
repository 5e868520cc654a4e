package com.dalveren.app.application;

import com.dalveren.addon.phonenumber.PhoneNumberAddon;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for PhoneNumberAddon: asks AppModule for a new one on every get().
 */
public final class PhoneNumberFactory implements Factory<PhoneNumberAddon> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public PhoneNumberFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PhoneNumberAddon get() {
    return provide(module, retrofitProvider.get());
  }

  public static PhoneNumberFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new PhoneNumberFactory(module, retrofitProvider);
  }

  public static PhoneNumberAddon provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providePhoneNumberAddon(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
