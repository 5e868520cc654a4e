/*
 * Connects one FoodOrderStatusCell2 to the app event bus: register and unregister add and remove
 * one listener for FOOD_ORDER_STATUS_UPDATE on the network bus, and the UI-bus hooks do nothing.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class FoodOrderStatusCell2EventHandler_ implements EventBusRegistration {

    /**
     * Kept as a field so unregister passes the very listener object that register added.
     */
    private final EventBusListener onFoodOrderStatusDataUpdateSubscriber_ =
            new EventBusListener() {
                @SuppressWarnings("unchecked")
                public void onEvent(final EventBusEvent event) {
                    // The payload is cast to String, so a payload of another type throws
                    // ClassCastException here, while null reaches the cell as null.
                    final String data = (String) event.data;
                    instance.onFoodOrderStatusDataUpdate(data);
                }
            };

    private final FoodOrderStatusCell2 instance;

    public FoodOrderStatusCell2EventHandler_(FoodOrderStatusCell2 instance) {
        this.instance = instance;
    }

    @Override
    public void register() {
        EventBus.register(
                "FOOD_ORDER_STATUS_UPDATE",
                onFoodOrderStatusDataUpdateSubscriber_,
                EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister(
                "FOOD_ORDER_STATUS_UPDATE",
                onFoodOrderStatusDataUpdateSubscriber_,
                EventBus.BusType.NETWORK_BUS);
    }

    /**
     * This handler subscribes to nothing on the UI bus.
     */
    @Override
    public void registerUI() {}

    @Override
    public void unregisterUI() {}
}
