/*
 * Listens for the "SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW" topic on the network bus and passes each
 * event's payload to the tab icon handler's showToolTip. register and unregister both use the
 * single messageSubscriber field, so calling unregister removes exactly what register added. The
 * UI-bus hooks do nothing, so this handler never receives events from the UI bus.
 */
package com.dalveren.app.ui.home.handler;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem;

public final class TabIconTooltipHandler implements EventBusRegistration {
    private final TabIconHandler tabIconHandler;
    private final EventBusListener messageSubscriber = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The payload must be a ToolTipHomeViewItem; any other type makes this cast throw
            // ClassCastException.
            final ToolTipHomeViewItem data = (ToolTipHomeViewItem) event.data;
            tabIconHandler.showToolTip(data);
        }

    };

    public TabIconTooltipHandler(final TabIconHandler tabIconHandler) {
        this.tabIconHandler = tabIconHandler;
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
        // This must be the same listener instance that register added, or the subscription would
        // stay on the bus.
        EventBus.unregister("SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW", messageSubscriber, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }
}
