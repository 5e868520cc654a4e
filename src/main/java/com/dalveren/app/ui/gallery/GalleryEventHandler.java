package com.dalveren.app.ui.gallery;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

import java.util.List;

/**
 * Hands GalleryPresenter the loaded device albums (GALLERY_ALBUM_LOCAL_LOAD) and the loaded
 * Instagram pictures (INSTAGRAM_IMAGE), both on the network bus. The UI hooks do nothing.
 */
public final class GalleryEventHandler implements EventBusRegistration {

    private final GalleryPresenter presenter;

    private final EventBusListener albumListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onAlbumsLoaded((List) event.data);
        }
    };

    private final EventBusListener instagramListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // Null data is a failed fetch; the presenter leaves the view as it is.
            presenter.onInstagramImagesLoaded((List) event.data);
        }
    };

    public GalleryEventHandler(GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("GALLERY_ALBUM_LOCAL_LOAD", albumListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("INSTAGRAM_IMAGE", instagramListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("GALLERY_ALBUM_LOCAL_LOAD", albumListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("INSTAGRAM_IMAGE", instagramListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
