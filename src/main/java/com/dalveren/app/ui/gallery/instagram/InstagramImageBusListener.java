/*
 * Connects the presenter to network-bus events. register subscribes one listener under the
 * INSTAGRAM_IMAGE key, and the data of each event is cast to a list of auth results and passed to
 * the presenter's showImages. unregister removes the same listener instance, and the UI variants
 * do nothing.
 */
package com.dalveren.app.ui.gallery.instagram;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.instagram.InstagramAuthResult;

import java.util.List;

public final class InstagramImageBusListener implements EventBusRegistration {

    /**
     * Kept in a final field so that unregister removes exactly the instance that register added.
     */
    private final EventBusListener imageListener =
            new EventBusListener() {
                @Override
                public void onEvent(EventBusEvent event) {
                    // Unchecked cast: null data reaches showImages unchanged, where it is treated
                    // as a failed load.
                    List<InstagramAuthResult> images = (List<InstagramAuthResult>) event.data;
                    presenter.showImages(images);
                }
            };

    private final InstagramGalleryPresenter presenter;

    public InstagramImageBusListener(InstagramGalleryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("INSTAGRAM_IMAGE", this.imageListener,
                EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {}

    @Override
    public void unregister() {
        EventBus.unregister("INSTAGRAM_IMAGE", this.imageListener,
                EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {}
}
