/*
 * Connects event bus topics to the buyer action box presenter. Three network-bus topics deliver
 * the saved check timestamp, the per-tab counters and the local activity messages. One UI-bus
 * topic signals that all buyer orders were read. The network and UI registrations are separate
 * pairs, so each register call needs its matching unregister, which passes the same listener
 * field.
 */
package com.dalveren.app.ui.actionbox2.presenter;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

import java.util.List;
import java.util.Map;

public final class ActionBoxEventHandler implements EventBusRegistration {

    private final BuyerActionBoxPresenter presenter;

    public ActionBoxEventHandler(BuyerActionBoxPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Listener fields are created before the constructor body runs, but they only read presenter
     * when an event arrives.
     */
    private final EventBusListener activityListSavedListener = new EventBusListener() {

        @Override
        public void onEvent(EventBusEvent event) {
            // event.data must be a boxed Integer: a null payload fails on unboxing, and any other
            // type fails the cast.
            int checkTimeStamp = (int) event.data;
            presenter.onCountUpdated(checkTimeStamp);
        }
    };

    private final EventBusListener actionProbeListener = new EventBusListener() {

        @Override
        public void onEvent(EventBusEvent event) {
            // The payload is forwarded as a raw Map, with no check of its keys or values.
            Map counters = (Map) event.data;
            presenter.updateTabBadges(counters);
        }
    };

    private final EventBusListener activityListProbeListener = new EventBusListener() {

        @Override
        public void onEvent(EventBusEvent event) {
            // Messages are passed through as a raw List, unchecked.
            List messages = (List) event.data;
            presenter.showActivityMessage(messages);
        }
    };

    private final EventBusListener readAllListener = new EventBusListener() {

        @Override
        public void onEvent(EventBusEvent event) {
            // The event's data is ignored; it only ends the presenter's refresh.
            presenter.onRefreshComplete();
        }
    };

    @Override
    public void register() {
        EventBus.register("ACTIVITY_LIST_SAVED", activityListSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ACTION_PROBE_CONTENT_LOAD", actionProbeListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ACTIVITY_LIST_LOCAL_PROBE", activityListProbeListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("ON_BUYER_ORDER_READ_ALL", readAllListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ACTIVITY_LIST_SAVED", activityListSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ACTION_PROBE_CONTENT_LOAD", actionProbeListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ACTIVITY_LIST_LOCAL_PROBE", activityListProbeListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("ON_BUYER_ORDER_READ_ALL", readAllListener, EventBus.BusType.UI_BUS);
    }
}
