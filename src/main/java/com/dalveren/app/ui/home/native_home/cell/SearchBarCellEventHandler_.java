/*
 * Connects SearchBarCell to the app event bus: two listeners on the network bus unpack event data
 * and forward it to the cell's chat and cart badge methods. The listeners are held in fields so
 * unregister removes the same instances that register added; the UI variants have no
 * subscriptions.
 */
package com.dalveren.app.ui.home.native_home.cell;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.MeCounter;

public final class SearchBarCellEventHandler_ implements EventBusRegistration {
    private final SearchBarCell instance;

    public SearchBarCellEventHandler_(SearchBarCell instance) {
        this.instance = instance;
    }

    private final EventBusListener onChatBadgeUpdatedSubscriber_ = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The data must be an Integer; another type throws ClassCastException and null throws
            // NullPointerException on unboxing.
            int newCount = (Integer) event.data;
            instance.onChatBadgeUpdated(newCount);
        }
    };

    private final EventBusListener onCartBadgeUpdateSubscriber_ = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The cart count is read later from the MeCounter carried as data.
            MeCounter meCounter = (MeCounter) event.data;
            instance.onCartBadgeUpdate(meCounter);
        }
    };

    @Override
    public void register() {
        EventBus.register("CHAT_BADGE_UPDATE2", onChatBadgeUpdatedSubscriber_, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ME_TAB_BADGE_UPDATE", onCartBadgeUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("CHAT_BADGE_UPDATE2", onChatBadgeUpdatedSubscriber_, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ME_TAB_BADGE_UPDATE", onCartBadgeUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * No UI-bound subscriptions exist, so SearchBarCell's registerUI and unregisterUI calls have
     * no effect.
     */
    @Override
    public void registerUI() {

    }

    @Override
    public void unregisterUI() {

    }
}
