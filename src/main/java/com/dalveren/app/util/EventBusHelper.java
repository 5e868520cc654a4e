package com.dalveren.app.util;

import com.ixtefen.andriod.appkit.eventbus.EventBusManager;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

/**
 * Thin wrapper around the UI bus of EventBus.
 */
public class EventBusHelper {

    public EventBusHelper() { }

    /**
     * Posts the event on the UI bus; it does not register anything.
     */
    public void registerUi(String eventName, EventBusEvent event) {
        EventBus.post(eventName, event, EventBus.BusType.UI_BUS);
    }

    /** Posts on the UI bus (the order actions' name for registerUi). */
    public void post(String eventName, EventBusEvent event) {
        registerUi(eventName, event);
    }

    public EventBusManager getEventBusInstance() {
        return EventBusManager.getInstance();
    }

    /**
     * Registers the subscriber on the UI bus.
     */
    public void subscribeUi(String eventName, EventBusListener eventSubscriber) {
        EventBus.register(eventName, eventSubscriber, EventBus.BusType.UI_BUS);
    }

    /**
     * Unregisters the subscriber from the UI bus; it does not post anything.
     */
    public void postToUi(String eventName, EventBusListener eventSubscriber) {
        EventBus.unregister(eventName, eventSubscriber, EventBus.BusType.UI_BUS);
    }

    /** The UI bus's channels its screens post on; one set for the app. */
    public UiChannels getBus() {
        return UiChannels.INSTANCE;
    }

    /** The gallery video tab's name for {@link #getBus}. */
    public UiChannels getEvents() {
        return getBus();
    }

    /**
     * UI bus channels: the gallery's picked items changed (the photo grid's action bar count, the
     * video tab's selection), which its tab view follows (GALLERY_ITEM_SELECTED).
     */
    public static final class UiChannels {
        static final UiChannels INSTANCE = new UiChannels();

        public final EventBusChannel<Object> actionBarUpdate =
                new EventBusChannel<>("GALLERY_ITEM_SELECTED", EventBus.BusType.UI_BUS);
        public final EventBusChannel<Object> selectionChanged =
                new EventBusChannel<>("GALLERY_ITEM_SELECTED", EventBus.BusType.UI_BUS);

        private UiChannels() {
        }
    }
}
