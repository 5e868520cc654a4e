/*
 * Bridges the network event bus to PhoneValidationActivity. While registered, each
 * CHECK_NUMBER_VALID event on NETWORK_BUS is cast to CheckNumberValidData and passed to the
 * activity's onNumberValidated. register and unregister use the same listener instance, so removal
 * matches the earlier subscription.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.useraccount;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.phonenumber.CheckNumberValidData;

public final class CheckNumberValidHandler implements com.ixtefen.android.appkit.eventbus.EventBusRegistration
{
    private final com.ixtefen.android.appkit.eventbus.EventBusListener eventListener;
    private final PhoneValidationActivity presenter;
    
    public CheckNumberValidHandler(final PhoneValidationActivity presenter) {
        this.eventListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
            @Override
            public void onEvent(final com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
                // The data is cast without a check. Anything posted under this key must be
                // CheckNumberValidData, or the cast throws.
                CheckNumberValidHandler.this.presenter.onNumberValidated((CheckNumberValidData)event.data);
            }
        };
        this.presenter = presenter;
    }
    
    @Override
    public void register() {
        EventBus.register("CHECK_NUMBER_VALID", this.eventListener, EventBus.BusType.NETWORK_BUS);
    }
    
    @Override
    public void registerUI() {
    }
    
    @Override
    public void unregister() {
        EventBus.unregister("CHECK_NUMBER_VALID", this.eventListener, EventBus.BusType.NETWORK_BUS);
    }
    
    @Override
    public void unregisterUI() {
    }
}
