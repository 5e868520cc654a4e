package com.dalveren.app.ui.income.list;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.ui.income.IncomeWeekData;

/**
 * Hands IncomeListPresenter the stored shop (SHOP_INFO_FETCHED on the network bus) and, while
 * shown, the week picked in the week picker (ON_WEEK_SELECTED on the UI bus).
 */
public final class IncomeListEventHandler implements EventBusRegistration {

    private final IncomeListPresenter presenter;

    private final EventBusListener shopListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onShopDetailUpdated((ShopDetail) event.data);
        }
    };

    private final EventBusListener weekListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onFilterChanged((IncomeWeekData) event.data);
        }
    };

    public IncomeListEventHandler(IncomeListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("SHOP_INFO_FETCHED", shopListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("SHOP_INFO_FETCHED", shopListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("ON_WEEK_SELECTED", weekListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("ON_WEEK_SELECTED", weekListener, EventBus.BusType.UI_BUS);
    }
}
