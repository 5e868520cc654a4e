/*
 * Connects the wrapped data store to the event bus. While the handler is registered, each
 * ON_FEATURE_TOGGLE_UPDATE event on the network bus calls the store's onFeatureToggleUpdate, and
 * the event payload is ignored. Calls to register and unregister should come in pairs.
 */
package com.dalveren.app.network.http.data;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class ShopeeNetworkDataStoreImplEventHandler_
    implements EventBusRegistration
{

    private final ShopeeNetworkDataStoreImpl instance;

    /**
     * Created once per handler, so unregister passes the very listener that register added.
     */
    private final EventBusListener onFeatureToggleUpdateSubscriber_ = new EventBusListener() {

        @Override
        public void onEvent(EventBusEvent eventbusevent) {
            instance.onFeatureToggleUpdate();
        }

    };


    public ShopeeNetworkDataStoreImplEventHandler_(ShopeeNetworkDataStoreImpl ShopeeNetworkDataStoreImpl){
        instance = ShopeeNetworkDataStoreImpl;
    }

    @Override
    public void register()
    {
        EventBus.register("ON_FEATURE_TOGGLE_UPDATE", onFeatureToggleUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Nothing is subscribed on the UI side, so both UI hooks do nothing.
     */
    @Override
    public void registerUI()
    {
    }

    @Override
    public void unregister()
    {
        EventBus.unregister("ON_FEATURE_TOGGLE_UPDATE", onFeatureToggleUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI()
    {
    }

}
