package com.dalveren.app.application;

import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for SubaccountChatApi: asks AppModule for a new one on every get().
 */
public final class SubaccountApiFactory implements Factory<SubaccountChatApi> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public SubaccountApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SubaccountChatApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static SubaccountApiFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new SubaccountApiFactory(module, retrofitProvider);
  }

  public static SubaccountChatApi provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideSubaccountChatApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
