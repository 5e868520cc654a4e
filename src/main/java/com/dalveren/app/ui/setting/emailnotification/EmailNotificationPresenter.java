/*
 * Sends changes to the email notification settings to the server and applies the server's reply to
 * the view. Each setter stores the newest UserInfoSettingsRequest. The listener on the
 * "SET_USER_INFO" network callback passes a reply to the view only when its request id matches
 * that stored request. showError handles failures: it picks a message, hides loading and rolls the
 * cells back. onInit must run before any setter so that replies are heard, and onDestroy removes
 * both subscriptions.
 */
package com.dalveren.app.ui.setting.emailnotification;

import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.manager.notify.HolidayModeEvent;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.UserInfoSettingsRequest;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;

public class EmailNotificationPresenter extends BasePresenter2<EmailNotificationView> {
    private final NetworkEventBus bus;
    private final EventBusRegistration eventRegistrar;
    /**
     * Null until the first setter runs, and while it is null the listener ignores every event.
     */
    private UserInfoSettingsRequest userInfoRequest;
    private EventBusListener userInfoListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            // Assumes every event on the "SET_USER_INFO" callback is a HolidayModeEvent; any other
            // type would throw ClassCastException.
            HolidayModeEvent holidayModeEvent = (HolidayModeEvent) eventBusEvent;
            EmailNotificationPresenter emailNotificationPresenter = EmailNotificationPresenter.this;
            UserInfoSettingsRequest userInfoSettingsRequest = emailNotificationPresenter.userInfoRequest;
            // Only react to the response of the request sent from this screen
            if (userInfoSettingsRequest != null && holidayModeEvent.getRequestId().equals(userInfoSettingsRequest.getRequestInfo().getId())) {
                emailNotificationPresenter.view.hideLoading();
                emailNotificationPresenter.view.setUserInfo(holidayModeEvent.getUserInfo());
            }
        }
    };

    public EmailNotificationPresenter(NetworkEventBus networkEventBus) {
        this.bus = networkEventBus;
        // This registration is paired with the bus callback: both are registered in onInit and
        // unregistered in onDestroy.
        this.eventRegistrar = EventHandlerFactory.forEmailNotificationPresenter(this);
    }

    /**
     * Every setter follows the same pattern. It shows loading, then sends a request carrying only
     * the pn option plus the flag enabled. It replaces userInfoRequest, so only the newest request's
     * response is applied and earlier responses are ignored. Loading is hidden by that response or
     * by showError.
     */
    public void setListingNotification(UserInfo userInfo, boolean enabled) {
        this.view.showLoading();
        UserInfo requestUserInfo = new UserInfo();
        requestUserInfo.setPnOption(userInfo.getPnOption());
        UserInfoSettingsRequest userInfoSettingsRequest = new UserInfoSettingsRequest();
        this.userInfoRequest = userInfoSettingsRequest;
        userInfoSettingsRequest.updateEmailList(requestUserInfo, enabled);
    }

    public void setNewsletterNotification(UserInfo userInfo, boolean enabled) {
        this.view.showLoading();
        UserInfo requestUserInfo = new UserInfo();
        requestUserInfo.setPnOption(userInfo.getPnOption());
        UserInfoSettingsRequest userInfoSettingsRequest = new UserInfoSettingsRequest();
        this.userInfoRequest = userInfoSettingsRequest;
        userInfoSettingsRequest.updateEmailNews(requestUserInfo, enabled);
    }

    public void setOrderNotification(UserInfo userInfo, boolean enabled) {
        this.view.showLoading();
        UserInfo requestUserInfo = new UserInfo();
        requestUserInfo.setPnOption(userInfo.getPnOption());
        UserInfoSettingsRequest userInfoSettingsRequest = new UserInfoSettingsRequest();
        this.userInfoRequest = userInfoSettingsRequest;
        userInfoSettingsRequest.updateEmailOrder(requestUserInfo, enabled);
    }

    public void setPersonalizeNotification(UserInfo userInfo, boolean enabled) {
        this.view.showLoading();
        UserInfo requestUserInfo = new UserInfo();
        requestUserInfo.setPnOption(userInfo.getPnOption());
        UserInfoSettingsRequest userInfoSettingsRequest = new UserInfoSettingsRequest();
        this.userInfoRequest = userInfoSettingsRequest;
        userInfoSettingsRequest.updateEmailPersonalised(requestUserInfo, enabled);
    }

    @Override
    public void onDestroy() {
        this.eventRegistrar.unregister();
        this.bus.unregisterNetworkCallback("SET_USER_INFO", this.userInfoListener);
    }

    @Override
    public void onInit() {
        this.eventRegistrar.register();
        this.bus.subscribeNetworkCallback("SET_USER_INFO", this.userInfoListener);
    }

    /**
     * A non-empty errorMessage always wins. With an empty message, errorCode 500 gives the
     * unknown-error text and -100 gives the network-error text. refreshSettings rebinds the cells
     * from the view's stored UserInfo, which the failed request never changed, so the user's
     * toggle is undone.
     */
    void showError(ResponseCommonData responseCommonData) {
        String str;
        if (!TextUtils.isEmpty(responseCommonData.errorMessage)) {
            str = responseCommonData.errorMessage;
        } else if (responseCommonData.errorCode != -100) {
            str = ResourceHelper.getString(R.string.sp_unknown_error);
        } else {
            // -100 marks a network failure
            str = ResourceHelper.getString(R.string.sp_network_error);
        }
        this.view.hideLoading();
        // Runs before showMessage, so the message appears over cells that are already rolled back.
        this.view.refreshSettings();
        this.view.showMessage(str);
    }

    /**
     * Master switch. The view decides whether to show a reminder from the other cells' states
     * before it calls this.
     */
    public void setAllEmailNotification(UserInfo userInfo, boolean enabled) {
        this.view.showLoading();
        UserInfo requestUserInfo = new UserInfo();
        requestUserInfo.setPnOption(userInfo.getPnOption());
        UserInfoSettingsRequest userInfoSettingsRequest = new UserInfoSettingsRequest();
        this.userInfoRequest = userInfoSettingsRequest;
        userInfoSettingsRequest.updateEmailAllNoti(requestUserInfo, enabled);
    }
}
