package com.dalveren.app.ui.setting.account;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.manager.notify.HolidayModeEvent;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;

/**
 * Keeps the account page on the current user: a changed user info (e-mail or phone changed on
 * another screen) replaces the page's user.
 */
public class AccountPresenter extends BasePresenter2<AccountView> {

    private final NetworkEventBus dataEventBus;

    private final EventBusListener userInfoListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // Every SET_USER_INFO event carries the user as a HolidayModeEvent.
            if (view != null && event instanceof HolidayModeEvent) {
                view.updateUserInfo(((HolidayModeEvent) event).getUserInfo());
            }
        }
    };

    public AccountPresenter(NetworkEventBus dataEventBus) {
        this.dataEventBus = dataEventBus;
    }

    @Override
    public void onInit() {
        dataEventBus.subscribeNetworkCallback("SET_USER_INFO", userInfoListener);
    }

    @Override
    public void onDestroy() {
        dataEventBus.unregisterNetworkCallback("SET_USER_INFO", userInfoListener);
    }
}
