/*
 * Forwards album lists published on the network event bus to a VideoGalleryPresenter. register and
 * unregister add and remove one listener under the same event name. Each event's data is cast to a
 * list of GalleryAlbumInfo and passed to the presenter, and the UI-bus hooks do nothing.
 */
package com.dalveren.app.ui.gallery.video;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;

import java.util.List;

public final class AlbumLoadSubscriber implements EventBusRegistration {
    private final VideoGalleryPresenter presenter;

    public AlbumLoadSubscriber(VideoGalleryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Kept in a field so that unregister removes the same listener object that register added. The
     * unchecked cast assumes every event under this name carries a List<GalleryAlbumInfo>; any
     * other data throws ClassCastException here.
     */
    private final EventBusListener busListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            //noinspection unchecked
            List<GalleryAlbumInfo> data = (List<GalleryAlbumInfo>) event.data;
            presenter.onAlbumsLoaded(data);
        }
    };

    @Override
    public void register() {
        EventBus.register("VIDEO_GALLERY_ALBUM_LOCAL_LOAD", busListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("VIDEO_GALLERY_ALBUM_LOCAL_LOAD", busListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {}

    @Override
    public void unregisterUI() {}
}
