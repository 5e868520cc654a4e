/*
 * Connects one FoodOrderStatusCell to the app event bus: registerUI and unregisterUI add and
 * remove one listener for BUBBLE_POP on the UI bus, and the network-bus hooks do nothing.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class FoodOrderStatusCellEventHandler_ implements EventBusRegistration {

    /**
     * Kept as a field so unregisterUI removes the same listener object that registerUI added.
     */
    private final EventBusListener onBubbleOnAttachedSubscriber_ =
            new EventBusListener() {
                @SuppressWarnings("unchecked")
                public void onEvent(final EventBusEvent event) {
                    // The whole event is forwarded without casting its data.
                    instance.onBubbleOnAttached(event);
                }
            };

    private final FoodOrderStatusCell instance;

    public FoodOrderStatusCellEventHandler_(FoodOrderStatusCell instance) {
        this.instance = instance;
    }

    @Override
    public void registerUI() {
        EventBus.register("BUBBLE_POP", onBubbleOnAttachedSubscriber_, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("BUBBLE_POP", onBubbleOnAttachedSubscriber_, EventBus.BusType.UI_BUS);
    }

    /**
     * This handler subscribes to nothing on the network bus.
     */
    @Override
    public void register() {}

    @Override
    public void unregister() {}
}
