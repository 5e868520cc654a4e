/*
 * Listens for the "SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW" topic on the network bus and passes each
 * payload to TooltipHandler.handleHomeViewItem. It follows the same register/unregister pairing as
 * the tab icon handler on the same topic, so when both are registered one event reaches both. Its
 * UI-bus hooks are empty.
 */
package com.dalveren.app.ui.home.handler;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem;

public final class TooltipHomeHandler implements EventBusRegistration {
    private final TooltipHandler tooltipHandler;
    private final EventBusListener messageSubscriber = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The cast throws ClassCastException for any payload that is not a
            // ToolTipHomeViewItem.
            final ToolTipHomeViewItem data = (ToolTipHomeViewItem) event.data;
            tooltipHandler.handleHomeViewItem(data);
        }

    };

    public TooltipHomeHandler(TooltipHandler tooltipHandler) {
        this.tooltipHandler = tooltipHandler;
    }

    @Override
    public void register() {
        EventBus.register("SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW", messageSubscriber, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {

    }

    @Override
    public void unregister() {
        EventBus.unregister("SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW", messageSubscriber, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }
}
