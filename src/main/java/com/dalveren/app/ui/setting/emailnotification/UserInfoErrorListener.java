/*
 * Passes "SET_USER_INFO_ERROR" events from the network bus to the presenter's showError. The
 * listener is a single final instance, so unregister removes the same object that register added.
 * The UI-side hooks are empty.
 */
package com.dalveren.app.ui.setting.emailnotification;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;

public final class UserInfoErrorListener implements EventBusRegistration {
    private final EventBusListener listener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            // The event's data must be a ResponseCommonData, or the cast throws.
            UserInfoErrorListener.this.presenter.showError((ResponseCommonData) eventBusEvent.data);
        }
    };
    private final EmailNotificationPresenter presenter;

    public UserInfoErrorListener(EmailNotificationPresenter emailNotificationPresenter) {
        this.presenter = emailNotificationPresenter;
    }

    @Override
    public void register() {
        EventBus.register("SET_USER_INFO_ERROR", this.listener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregister() {
        EventBus.unregister("SET_USER_INFO_ERROR", this.listener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }
}
