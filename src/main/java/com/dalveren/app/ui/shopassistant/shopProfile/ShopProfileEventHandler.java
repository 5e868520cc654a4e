package com.dalveren.app.ui.shopassistant.shopProfile;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.domain.interactor.DataSyncInteractor;

/** The network event of the shop profile page, handed to its presenter: a shop arrived (SHOP_PROFILE_LOAD). */
public final class ShopProfileEventHandler implements EventBusRegistration {

    private final ShopProfilePresenter presenter;

    private final EventBusListener shopListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onShopLoaded((DBShopInfo) event.data);
        }
    };

    public ShopProfileEventHandler(ShopProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register(DataSyncInteractor.SHOP_PROFILE_LOAD, shopListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister(DataSyncInteractor.SHOP_PROFILE_LOAD, shopListener, EventBus.BusType.NETWORK_BUS);
    }

    /** No UI-bus events. */
    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
