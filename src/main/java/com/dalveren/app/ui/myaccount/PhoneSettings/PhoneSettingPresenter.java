package com.dalveren.app.ui.myaccount.PhoneSettings;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;

/**
 * Keeps the phone settings page on the current user: a changed user info (a phone added or
 * changed on another screen) replaces the page's user and its shown number.
 */
public class PhoneSettingPresenter extends BasePresenter2<PhoneSettingView> {

    private final NetworkEventBus dataEventBus;

    private final EventBusRegistration eventHandler = EventHandlerFactory.forPhoneSettingPresenter(this);

    public PhoneSettingPresenter(NetworkEventBus dataEventBus) {
        this.dataEventBus = dataEventBus;
    }

    /** A changed user (through {@link PhoneSettingEventHandler}) replaces the page's user and its shown number. */
    void onUserInfoChanged(UserInfo userInfo) {
        if (view != null) {
            view.setUserInfo(userInfo);
            view.refresh();
        }
    }

    @Override
    public void onInit() {
        eventHandler.register();
    }

    @Override
    public void onDestroy() {
        eventHandler.unregister();
    }
}
