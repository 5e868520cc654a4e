package com.dalveren.app.ui.myaccount.PhoneSettings;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.manager.notify.HolidayModeEvent;

/**
 * The phone settings page follows the user: every SET_USER_INFO event carries the changed user as a
 * HolidayModeEvent (a phone added or changed on another screen).
 */
public final class PhoneSettingEventHandler implements EventBusRegistration {

    private final PhoneSettingPresenter presenter;

    private final EventBusListener userInfoListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            if (event instanceof HolidayModeEvent) {
            presenter.onUserInfoChanged(((HolidayModeEvent) event).getUserInfo());
            }
        }
    };

    public PhoneSettingEventHandler(PhoneSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("SET_USER_INFO", userInfoListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("SET_USER_INFO", userInfoListener, EventBus.BusType.NETWORK_BUS);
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
