/*
 * Connects a ResetPasswordPresenter to the network event bus. While registered, the payload of
 * each CHECK_NUMBER_VALID event is handed to the presenter's onCheckNumberResult.
 */
package com.dalveren.app.ui.auth2.password.reset;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.phonenumber.CheckNumberValidData;

public final class ResetPasswordBusBinder implements EventBusRegistration {

    private final ResetPasswordPresenter presenter;
    public ResetPasswordBusBinder(ResetPasswordPresenter presenter) {
        this.presenter = presenter;
    }
    private final EventBusListener busListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The payload is cast without a check, so an event carrying any other type throws
            // here.
            CheckNumberValidData data = (CheckNumberValidData)event.data;
            presenter.onCheckNumberResult(data);
        }
    };


    @Override
    public void register() {
        // The same listener instance is passed to both register and unregister, which is what lets
        // unregister stop delivery.
        EventBus.register("CHECK_NUMBER_VALID", busListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("CHECK_NUMBER_VALID", busListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {

    }

    @Override
    public void unregisterUI() {

    }
}
