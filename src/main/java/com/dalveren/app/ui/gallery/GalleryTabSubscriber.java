/*
 * Forwards "GALLERY_ITEM_SELECTED" events on the UI bus to GalleryTabView.onItemSelected, which
 * refreshes the action bar. Only registerUI and unregisterUI attach and detach the listener;
 * register and unregister do nothing.
 */
package com.dalveren.app.ui.gallery;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class GalleryTabSubscriber implements EventBusRegistration {
    private final EventBusListener listener;
    private final GalleryTabView tabView;

    public void register() {
    }

    public void unregister() {
    }

    public GalleryTabSubscriber(GalleryTabView tabView) {
        // The tab view is read through the outer instance when an event arrives, so setting it
        // after the listener does no harm.
        this.listener = new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                GalleryTabSubscriber.this.tabView.onItemSelected();
            }
        };
        this.tabView = tabView;
    }

    @Override
    public void registerUI() {
        EventBus.register("GALLERY_ITEM_SELECTED", this.listener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("GALLERY_ITEM_SELECTED", this.listener, EventBus.BusType.UI_BUS);
    }
}
