/*
 * Relays the album list posted under "GALLERY_ALBUM_LOCAL_LOAD" on the network bus to a
 * GalleryPresenter2, casting the event data to a List and passing it to onAlbumsLoaded. Only
 * register and unregister attach and detach the listener; the UI-bus hooks do nothing.
 */
package com.dalveren.app.ui.gallery;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

import java.util.List;

public final class GalleryAlbumSubscriber implements EventBusRegistration {
    private final EventBusListener listener;
    private final GalleryPresenter2 presenter;

    public void registerUI() {
    }

    public void unregisterUI() {
    }

    public GalleryAlbumSubscriber(GalleryPresenter2 presenter) {
        // The listener reads presenter through the outer instance when an event arrives, so
        // assigning presenter after the listener is created does no harm.
        this.listener = new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                GalleryAlbumSubscriber.this.presenter.onAlbumsLoaded((List) event.data);
            }
        };
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("GALLERY_ALBUM_LOCAL_LOAD", this.listener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("GALLERY_ALBUM_LOCAL_LOAD", this.listener, EventBus.BusType.NETWORK_BUS);
    }
}
