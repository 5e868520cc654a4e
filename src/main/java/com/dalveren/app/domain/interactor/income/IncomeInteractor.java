package com.dalveren.app.domain.interactor.income;

import android.util.Pair;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.income.IncomeDataStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.viewmodel.income.ShopBalance;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The income list's balance: the signed-in shop's balance as the server last sent it, posted as
 * SHOP_BALANCE_LOCAL_LOAD, a pair of the balance and the asking view's tag, so that only that view
 * shows it. Before the server sent one nothing is posted; its reply (SHOP_BALANCE_UPDATED) makes the
 * list ask again. The order store the graph hands in is not read for it.
 */
public class IncomeInteractor extends BaseInteractor {
    private final IncomeDataStore incomeDataStore;
    private final LoginStore loginStore;
    private int type;
    private int requestTag;

    public IncomeInteractor(NetworkEventBus eventBus, IncomeDataStore incomeDataStore, OrderStore orderStore,
            LoginStore loginStore) {
        super(eventBus);
        this.incomeDataStore = incomeDataStore;
        this.loginStore = loginStore;
    }

    /** [type] is the list's tab; [requestTag] names the view the balance is for. */
    public void fetch(int type, int requestTag) {
        this.type = type;
        this.requestTag = requestTag;
        execute();
    }

    @Override
    protected void onExecute() {
        ShopBalance balance = incomeDataStore.getShopBalance(loginStore.getUserInfo().getShopId());
        if (balance != null) {
            eventBus.post("SHOP_BALANCE_LOCAL_LOAD", new Pair<>(balance, requestTag));
        }
    }

    @Override
    protected String getName() {
        return "IncomeInteractor";
    }

    @Override
    protected String getPriority() {
        return "IncomeInteractor_" + type;
    }
}
