/*
 * Forwards two network-bus events, ON_FEATURE_TOGGLE_UPDATE and ON_CCMS_UPDATE, to the
 * HomePageConfigure passed in, and calls its onConfigUpdated for either one. register subscribes
 * both listeners and unregister removes the same two instances, so the two calls should come in
 * pairs. The UI hooks do nothing.
 */
package com.dalveren.app.ui.home.native_home.configs;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class HomeConfigEventRegistrar implements EventBusRegistration {
    /**
     * Held in a field so that unregister passes the very instance that register added.
     */
    private final EventBusListener featureToggleListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            HomeConfigEventRegistrar.this.pageConfigure.onConfigUpdated();
        }
    };
    /**
     * Has the same effect as the feature-toggle listener, but is a separate object for its own
     * event name.
     */
    private final EventBusListener ccmsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            HomeConfigEventRegistrar.this.pageConfigure.onConfigUpdated();
        }
    };
    private final HomePageConfigure pageConfigure;

    public HomeConfigEventRegistrar(HomePageConfigure pageConfigure) {
        this.pageConfigure = pageConfigure;
    }

    @Override
    public void register() {
        EventBus.register("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ON_CCMS_UPDATE", this.ccmsListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ON_CCMS_UPDATE", this.ccmsListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
