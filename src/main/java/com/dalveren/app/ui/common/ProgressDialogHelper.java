package com.dalveren.app.ui.common;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.util.Navigator;

/**
 * A screen's navigator on the network bus's progress events: SHOW_PROGRESS (posted while a send waits
 * on the server, e.g. the chat image sender fetching its file server) puts the navigator's progress dialog
 * up, HIDE_PROGRESS takes it down.
 */
public final class ProgressDialogHelper implements EventBusRegistration {

    private final Navigator navigator;

    private final EventBusListener showListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            navigator.showProgress();
        }
    };

    private final EventBusListener hideListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            navigator.hideProgress();
        }
    };

    public ProgressDialogHelper(Navigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void register() {
        EventBus.register("SHOW_PROGRESS", showListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("HIDE_PROGRESS", hideListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("SHOW_PROGRESS", showListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("HIDE_PROGRESS", hideListener, EventBus.BusType.NETWORK_BUS);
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
