/*
 * Connects a LoginWithPasswordFlow to two network-bus events. "NEW_LOGIN" passes a LoginData2 to
 * saveLoginId and "LOGIN_FAIL" passes a ResponseCommonData to onLoginResponse. register() and
 * unregister() add and remove the same two listener instances and should be called in pairs.
 * registerUI and unregisterUI are empty.
 */
package com.dalveren.app.ui.auth2.flow;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.auth.login.LoginData2;

public final class LoginBusRegistrar implements EventBusRegistration {
    private final LoginWithPasswordFlow flow;
    /**
     * Listeners read the flow field only when an event arrives, and the constructor sets it before
     * register() can attach them. A payload of another type fails the cast with
     * ClassCastException.
     */
    private final EventBusListener loginFailListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            flow.onLoginResponse((ResponseCommonData) event.data);
        }
    };
    private final EventBusListener newLoginListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            flow.saveLoginId((LoginData2) event.data);
        }
    };

    @Override
    public void registerUI() {
    }

    public LoginBusRegistrar(LoginWithPasswordFlow flow) {
        this.flow = flow;
    }

    @Override
    public void unregisterUI() {
    }

    @Override
    public void register() {
        EventBus.addListener("NEW_LOGIN", this.newLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("LOGIN_FAIL", this.loginFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override // com.ixtefen.android.appkit.eventbus.EventBusRegistration
    public void unregister() {
        EventBus.removeListener("NEW_LOGIN", this.newLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("LOGIN_FAIL", this.loginFailListener, EventBus.BusType.NETWORK_BUS);
    }
}
