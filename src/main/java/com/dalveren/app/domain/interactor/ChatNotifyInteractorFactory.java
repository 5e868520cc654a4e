package com.dalveren.app.domain.interactor;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

import com.ixtefen.sticker.StickerManager;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.util.NetworkEventBus;

public final class ChatNotifyInteractorFactory implements Factory<ChatNotifyInteractor> {
  private final Provider<NetworkEventBus> busProvider;
  private final Provider<UiStatusStore> stickerStoreProvider;
  private final Provider<StickerManager> stickerManagerProvider;

  public ChatNotifyInteractorFactory(Provider<NetworkEventBus> busProvider, Provider<UiStatusStore> stickerStoreProvider, Provider<StickerManager> stickerManagerProvider) {
    this.busProvider = busProvider;
    this.stickerStoreProvider = stickerStoreProvider;
    this.stickerManagerProvider = stickerManagerProvider;
  }

  @Override
  public ChatNotifyInteractor get() {
    return newInstance(busProvider.get(), DoubleCheck.lazy(stickerStoreProvider), DoubleCheck.lazy(stickerManagerProvider));
  }

  public static ChatNotifyInteractor newInstance(NetworkEventBus bus,
                                                 dagger.Lazy<UiStatusStore> stickerStoreProvider,
                                                 dagger.Lazy<StickerManager> stickerManagerProvider) {
    return new ChatNotifyInteractor(bus, stickerStoreProvider, stickerManagerProvider);
  }
}
