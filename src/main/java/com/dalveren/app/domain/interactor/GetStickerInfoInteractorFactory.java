package com.dalveren.app.domain.interactor;

import com.ixtefen.sticker.StickerManager;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.util.NetworkEventBus;

public final class GetStickerInfoInteractorFactory implements dagger.internal.b<GetStickerInfoInteractor> {
  /**
   * The lazy providers are passed on unchanged, so the store and manager are created only when
   * execute first calls get().
   */
  public static GetStickerInfoInteractor newInstance(NetworkEventBus bus,
                                                     dagger.Lazy<UiStatusStore> stickerStoreProvider,
                                                     dagger.Lazy<StickerManager> stickerManagerProvider) {
    return new GetStickerInfoInteractor(bus, stickerStoreProvider, stickerManagerProvider);
  }
}
