package com.dalveren.app.domain.interactor;

import com.ixtefen.sticker.StickerManager;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The chat rooms' sticker interactor: built from the same bus, sticker store and sticker manager
 * as {@link GetStickerInfoInteractor} (the chat component's builder) and handed to the presenters
 * as their sticker-info interactor, so it runs that job.
 */
public class ChatNotifyInteractor extends GetStickerInfoInteractor {

    protected ChatNotifyInteractor(NetworkEventBus bus,
                                   dagger.Lazy<UiStatusStore> stickerStoreProvider,
                                   dagger.Lazy<StickerManager> stickerManagerProvider) {
        super(bus, stickerStoreProvider, stickerManagerProvider);
    }
}
