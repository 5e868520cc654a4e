/*
 * Dagger factory that builds GetStickerInfoInteractor. The bus is resolved at each get(). The
 * store and manager providers are wrapped in DoubleCheck.lazy, so each interactor resolves them
 * only on first use and keeps that instance afterwards.
 */
package com.dalveren.app.domain.interactor;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

import com.ixtefen.sticker.StickerManager;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.util.NetworkEventBus;

public final class GetStickerInfoInteractorFactory implements Factory<GetStickerInfoInteractor> {
  private final Provider<NetworkEventBus> busProvider;
  private final Provider<UiStatusStore> stickerStoreProvider;
  private final Provider<StickerManager> stickerManagerProvider;

  public GetStickerInfoInteractorFactory(Provider<NetworkEventBus> busProvider, Provider<UiStatusStore> stickerStoreProvider, Provider<StickerManager> stickerManagerProvider) {
    this.busProvider = busProvider;
    this.stickerStoreProvider = stickerStoreProvider;
    this.stickerManagerProvider = stickerManagerProvider;
  }

  @Override
  public GetStickerInfoInteractor get() {
    // Each call creates a new interactor with its own Lazy wrappers, so two interactors do not
    // share a cached store or manager through them.
    return newInstance(busProvider.get(), DoubleCheck.lazy(stickerStoreProvider), DoubleCheck.lazy(stickerManagerProvider));
  }

  /**
   * Static helper in the same package, which lets it call the protected constructor.
   */
  public static GetStickerInfoInteractor newInstance(NetworkEventBus bus,
                                                     dagger.Lazy<UiStatusStore> stickerStoreProvider,
                                                     dagger.Lazy<StickerManager> stickerManagerProvider) {
    return new GetStickerInfoInteractor(bus, stickerStoreProvider, stickerManagerProvider);
  }
}
