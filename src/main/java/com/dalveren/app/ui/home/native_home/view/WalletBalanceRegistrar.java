package com.dalveren.app.ui.home.native_home.view;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.a;
import com.ixtefen.android.appkit.eventbus.f;
import com.ixtefen.android.appkit.eventbus.h;

/**
 * Passes wallet balance events to the presenter. register and unregister use the same listener
 * instance.
 */
public final class WalletBalanceRegistrar implements h {
    private final WalletBarPresenter presenter;
    private final f balanceListener;

    @Override
    public void register() {
        EventBus.a("ON_WALLET_BALANCE_UPDATE", this.balanceListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.j("ON_WALLET_BALANCE_UPDATE", this.balanceListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }

    public WalletBalanceRegistrar(WalletBarPresenter presenter) {
        this.balanceListener = new f() {
            @Override
            public void onEvent(a event) {
                // Event data must be a String or null. Any other type throws ClassCastException.
                String balance = (String) event.data;
                presenter.onWalletCoinBalanceUpdated(balance);
            }
        };
        this.presenter = presenter;
    }
}
