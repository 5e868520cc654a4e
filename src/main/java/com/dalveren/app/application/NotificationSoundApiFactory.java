package com.dalveren.app.application;

import com.dalveren.app.network.http.api.NotificationSoundApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Keeps no instance; each get() takes a Retrofit from the provider and asks AppModule for a
 * NotificationSoundApi.
 */
public final class NotificationSoundApiFactory implements Factory<NotificationSoundApi> {

  private final AppModule module;
  private final Provider<Retrofit> provider;

  public NotificationSoundApiFactory(AppModule module,
      Provider<Retrofit> retrofit) {
    this.module = module;
    this.provider = retrofit;
  }

  @Override
  public NotificationSoundApi get() {
    return provide(module, provider.get());
  }

  public static NotificationSoundApiFactory create(AppModule module,
      Provider<Retrofit> retrofit) {
    return new NotificationSoundApiFactory(module, retrofit);
  }

  /**
   * Static so a caller already holding a Retrofit can skip the provider; a null result throws
   * NullPointerException.
   */
  public static NotificationSoundApi provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideNotificationSoundApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
