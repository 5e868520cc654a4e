/*
 * Passes wallet balance strings from ON_WALLET_BALANCE_UPDATE on the network bus to a
 * WalletBarPresenter. register and unregister use the same listener instance, and the UI hooks are
 * empty.
 */
package com.dalveren.app.ui.home.native_home.view;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class WalletBalanceRegistrar implements EventBusRegistration {
    private final WalletBarPresenter presenter;
    private final EventBusListener balanceListener;

    @Override
    public void register() {
        EventBus.register("ON_WALLET_BALANCE_UPDATE", this.balanceListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ON_WALLET_BALANCE_UPDATE", this.balanceListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }

    public WalletBalanceRegistrar(WalletBarPresenter presenter) {
        // The listener is built before presenter is assigned, but it captures the constructor
        // argument, so the order of the two assignments does not matter.
        this.balanceListener = new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                // event.data must be a String or null; a null balance is dropped and the presenter
                // is not called.
                String balance = (String) event.data;
                if (balance == null) {
                    return;
                }
                presenter.onWalletCoinBalanceUpdated(balance);
            }
        };
        this.presenter = presenter;
    }
}
