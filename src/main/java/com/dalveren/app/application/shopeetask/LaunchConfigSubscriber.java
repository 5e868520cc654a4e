/*
 * Event-bus registration that forwards every ON_FEATURE_TOGGLE_UPDATE event on the network bus to
 * the LaunchConfig's onFeatureToggleUpdate, which rewrites the stored launch flag.
 */
package com.dalveren.app.application.shopeetask;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class LaunchConfigSubscriber implements EventBusRegistration {
    private final LaunchConfig launchConfig;

    public LaunchConfigSubscriber(LaunchConfig launchConfig) {
        this.launchConfig = launchConfig;
    }

    @Override
    public void register() {
        EventBus.subscribe("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unsubscribe("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {

    }

    @Override
    public void unregisterUI() {

    }

    /**
     * Created together with the instance and kept for its lifetime, so subscribe and unsubscribe
     * pass the very same listener object.
     */
    private final EventBusListener featureToggleListener = new EventBusListener() {

        @Override
        public void onEvent(EventBusEvent event) {
            launchConfig.onFeatureToggleUpdate();
        }
    };

}
