/*
 * Forwards Facebook sign-in failures from the network bus to
 * FacebookSignUpPresenter.handleLoginError. The payload is cast to ResponseCommonData, not
 * ResponseCommon as in the Apple and Google modules. Only a failure event is subscribed, so no
 * success path passes through here.
 */
package com.dalveren.app.ui.auth.signup.facebook;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;

public final class FacebookLoginBusModule implements EventBusRegistration {

    private final FacebookSignUpPresenter callback;

    public FacebookLoginBusModule(FacebookSignUpPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void register() {
        // This is the only subscription; registerUI and unregisterUI add nothing.
        EventBus.subscribe("FACEBOOK_LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {}


    private final EventBusListener loginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // If an event under this name carries a different payload type, the cast fails with
            // ClassCastException.
            ResponseCommonData errorMessage = (ResponseCommonData) event.data;
            callback.handleLoginError(errorMessage);
        }
    };

    @Override
    public void unregister() {
        // Removes the same listener instance that register added.
        EventBus.unsubscribe("FACEBOOK_LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }
}
