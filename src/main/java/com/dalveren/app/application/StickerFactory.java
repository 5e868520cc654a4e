package com.dalveren.app.application;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LoginStore;
import com.ixtefen.sticker.StickerManager;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for StickerManager: asks AppModule for a new one on every get().
 */
public final class StickerFactory implements Factory<StickerManager> {
  private final AppModule module;
  private final Provider<DeviceStore> deviceStoreProvider;
  private final Provider<LoginStore> loginStoreProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public StickerFactory(AppModule module, Provider<DeviceStore> deviceStoreProvider, Provider<LoginStore> loginStoreProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.deviceStoreProvider = deviceStoreProvider;
    this.loginStoreProvider = loginStoreProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public StickerManager get() {
    return provide(module, deviceStoreProvider.get(), loginStoreProvider.get(), okHttpClientProvider.get());
  }

  public static StickerFactory create(AppModule module, Provider<DeviceStore> deviceStoreProvider, Provider<LoginStore> loginStoreProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new StickerFactory(module, deviceStoreProvider, loginStoreProvider, okHttpClientProvider);
  }

  public static StickerManager provide(AppModule instance, DeviceStore deviceStore, LoginStore loginStore, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideStickerManager(deviceStore, loginStore, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
