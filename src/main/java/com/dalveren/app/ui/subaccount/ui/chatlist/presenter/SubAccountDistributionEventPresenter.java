/*
 * Feeds a DistributionStatusPresenter from three network-bus topics. The result of reading the
 * sub-account distribution status arrives as SAStatusResult and goes to handleGetStatusResult. The
 * result of setting it arrives as CursorRequest and goes to handleSetStatusResult, and a login
 * success triggers reloadDistributionStatus. register attaches and unregister detaches all three
 * listeners with the same instances, and the UI-bus hooks are empty.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.presenter;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.ui.subaccount.domain.interactor.CursorRequest;
import com.dalveren.app.ui.subaccount.domain.interactor.SAStatusResult;

public final class SubAccountDistributionEventPresenter implements com.ixtefen.android.appkit.eventbus.EventBusRegistration {
    private final DistributionStatusPresenter presenter;

    private final com.ixtefen.android.appkit.eventbus.EventBusListener distributionStatusGetListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            final SAStatusResult data = (SAStatusResult) event.data;
            SubAccountDistributionEventPresenter.this.presenter.handleGetStatusResult(data);
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener distributionStatusSetListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // The set-status payload is a CursorRequest rather than a status object, so the
            // presenter works from that request; a payload of another type throws
            // ClassCastException.
            final CursorRequest data = (CursorRequest) event.data;
            SubAccountDistributionEventPresenter.this.presenter.handleSetStatusResult(data);
        }
    };

    /**
     * The login event's payload is not read; any delivered login success simply asks the presenter
     * to fetch the status again.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener loginListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            SubAccountDistributionEventPresenter.this.presenter.reloadDistributionStatus();
        }
    };

    public SubAccountDistributionEventPresenter(DistributionStatusPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("GET_SUBACCOUNT_DISTRIBUTION_STATUS", this.distributionStatusGetListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SET_SUBACCOUNT_DISTRIBUTION_STATUS", this.distributionStatusSetListener, EventBus.BusType.NETWORK_BUS);
        // Because LOGIN_SUCCESS is followed here, a login while this object is registered
        // refreshes the status without the screen asking for it.
        EventBus.register("LOGIN_SUCCESS", this.loginListener, EventBus.BusType.NETWORK_BUS);
    }


    @Override
    public void registerUI() {

    }

    @Override
    public void unregister() {
        EventBus.unregister("GET_SUBACCOUNT_DISTRIBUTION_STATUS", this.distributionStatusGetListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SET_SUBACCOUNT_DISTRIBUTION_STATUS", this.distributionStatusSetListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("LOGIN_SUCCESS", this.loginListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }
}
