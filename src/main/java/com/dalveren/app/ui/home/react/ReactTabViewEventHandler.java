package com.dalveren.app.ui.home.react;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

/**
 * A React home tab hears that a React page mounted (REACT_PAGE_DID_MOUNT, the page's root view tag, as
 * React pages post it); the tab whose root view it is takes its loading overlay away.
 */
public final class ReactTabViewEventHandler implements EventBusRegistration {

    private final ReactTabView view;

    private final EventBusListener pageDidMountListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // A null or non-integer tag names no page.
            if (event.data instanceof Integer) {
            view.onReactPageDidMount((Integer) event.data);
            }
        }
    };

    public ReactTabViewEventHandler(ReactTabView view) {
        this.view = view;
    }

    @Override
    public void register() {
        EventBus.register("REACT_PAGE_DID_MOUNT", pageDidMountListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("REACT_PAGE_DID_MOUNT", pageDidMountListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        // Nothing listens on the UI bus.
    }

    @Override
    public void unregisterUI() {
        // Nothing listens on the UI bus.
    }
}
