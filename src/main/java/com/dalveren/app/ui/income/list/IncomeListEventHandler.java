package com.dalveren.app.ui.income.list;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import android.util.Pair;

import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.income.ShopBalance;
import com.dalveren.app.data.viewmodel.income.TransactionItem;
import com.dalveren.app.ui.income.IncomeWeekData;

import java.util.List;

/**
 * Hands IncomeListPresenter the stored shop (SHOP_INFO_FETCHED on the network bus), the shop's
 * balance as the server sent it (SHOP_BALANCE_UPDATED) and as IncomeInteractor reads it for one view
 * (SHOP_BALANCE_LOCAL_LOAD, the balance and the view's tag), a tab's transactions, their sum or the
 * failure to load them (TRANS_HISTORY_LOCAL_LOAD, TRANS_HISTORY_SUM_LOAD, TRANS_HISTORY_LOAD_FAILED,
 * from GetTransHistoryProcessor) and, while shown, the week picked in the week picker
 * (ON_WEEK_SELECTED on the UI bus).
 */
public final class IncomeListEventHandler implements EventBusRegistration {

    private final IncomeListPresenter presenter;

    private final EventBusListener shopListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onShopDetailUpdated((ShopDetail) event.data);
        }
    };

    private final EventBusListener balanceUpdatedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onBalanceUpdated((ShopBalance) event.data);
        }
    };

    private final EventBusListener balanceLoadedListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onBalanceLoaded((Pair<ShopBalance, Integer>) event.data);
        }
    };

    private final EventBusListener transactionsListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onTransactionsLoaded((Pair<Integer, List<TransactionItem>>) event.data);
        }
    };

    private final EventBusListener sumListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onSumLoaded((Pair<Integer, Long>) event.data);
        }
    };

    private final EventBusListener loadFailedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onLoadFailed((Integer) event.data);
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
        EventBus.register("SHOP_BALANCE_UPDATED", balanceUpdatedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SHOP_BALANCE_LOCAL_LOAD", balanceLoadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("TRANS_HISTORY_LOCAL_LOAD", transactionsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("TRANS_HISTORY_SUM_LOAD", sumListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("TRANS_HISTORY_LOAD_FAILED", loadFailedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("SHOP_INFO_FETCHED", shopListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SHOP_BALANCE_UPDATED", balanceUpdatedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SHOP_BALANCE_LOCAL_LOAD", balanceLoadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("TRANS_HISTORY_LOCAL_LOAD", transactionsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("TRANS_HISTORY_SUM_LOAD", sumListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("TRANS_HISTORY_LOAD_FAILED", loadFailedListener, EventBus.BusType.NETWORK_BUS);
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
