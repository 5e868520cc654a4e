/*
 * Connects two event bus topics to the seller action box presenter. Probe counters on the network
 * bus update the tab badges, and a read-all signal on the UI bus ends the refresh. Each register
 * method needs its matching unregister, which passes the same listener field.
 */
package com.dalveren.app.ui.actionbox2.presenter;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

import java.util.Map;

public final class SellerEventHandler implements EventBusRegistration {

    private final SellerActionBoxPresenter presenter;

    public SellerEventHandler(SellerActionBoxPresenter presenter) {
        this.presenter = presenter;
    }

    private final EventBusListener sellerProbeListener = new EventBusListener() {

        @Override
        public void onEvent(EventBusEvent event) {
            // The counters arrive as a raw Map and are forwarded without checks.
            Map counters = (Map) event.data;
            presenter.updateTabBadges(counters);
        }
    };

    private final EventBusListener sellerReadAllListener = new EventBusListener() {

        @Override
        public void onEvent(EventBusEvent event) {
            // The event's data is ignored; only its arrival matters.
            presenter.onRefreshComplete();
        }
    };

    @Override
    public void register() {
        EventBus.register("SELLER_ACTION_PROBE_CONTENT_LOAD", sellerProbeListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("ON_SELLER_UPDATES_READ_ALL", sellerReadAllListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("SELLER_ACTION_PROBE_CONTENT_LOAD", sellerProbeListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("ON_SELLER_UPDATES_READ_ALL", sellerReadAllListener, EventBus.BusType.UI_BUS);
    }
}
