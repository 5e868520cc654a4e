package com.dalveren.app.ui.myaccount.SocialAccounts;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.http.data.integration.IntegrationItem;
import com.dalveren.app.ui.auth.account.AccountAuthEvent;
import com.dalveren.app.manager.notify.HolidayModeEvent;
import java.util.List;

/**
 * The social accounts page's network events: the linked accounts (INTEGRATION_LINKS_EVENT, or its error
 * code on INTEGRATION_LINKS_ERROR_EVENT, as GetIntegrationLinkListInteractor sends them), a bind that
 * failed (BIND_ACCOUNT_FAIL) or signed the account in (ACCOUNT_AUTH_EVENT), the changed user after an
 * unlink (SET_USER_INFO, a HolidayModeEvent) and a failed profile update (SET_USER_INFO_ERROR).
 */
public final class SocialAccountsEventHandler implements EventBusRegistration {

    private final SocialAccountsPresenter presenter;

    private final EventBusListener linksListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.updateIntegrations((List<IntegrationItem>) event.data);
        }
    };

    private final EventBusListener linksErrorListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.showToast(event.data instanceof Integer ? (Integer) event.data : -1);
        }
    };

    private final EventBusListener bindFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.handleBindResponse((ResponseCommonData) event.data);
        }
    };

    private final EventBusListener authListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onAccountAuthEvent((AccountAuthEvent) event.data);
        }
    };

    private final EventBusListener userInfoListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            if (event instanceof HolidayModeEvent) {
            presenter.onUserInfoUpdated(((HolidayModeEvent) event).getUserInfo());
            }
        }
    };

    private final EventBusListener userInfoErrorListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.handleProfileUpdateError((ResponseCommonData) event.data);
        }
    };

    public SocialAccountsEventHandler(SocialAccountsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("INTEGRATION_LINKS_EVENT", linksListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("INTEGRATION_LINKS_ERROR_EVENT", linksErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIND_ACCOUNT_FAIL", bindFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ACCOUNT_AUTH_EVENT", authListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SET_USER_INFO", userInfoListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SET_USER_INFO_ERROR", userInfoErrorListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("INTEGRATION_LINKS_EVENT", linksListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("INTEGRATION_LINKS_ERROR_EVENT", linksErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIND_ACCOUNT_FAIL", bindFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ACCOUNT_AUTH_EVENT", authListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SET_USER_INFO", userInfoListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SET_USER_INFO_ERROR", userInfoErrorListener, EventBus.BusType.NETWORK_BUS);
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
