package com.dalveren.app.data.store.income;

import android.util.SparseArray;

import com.dalveren.app.data.viewmodel.income.ShopBalance;

/**
 * The shops' balances as the server last sent them (GetShopBalanceProcessor saves each reply), kept
 * for the app's run; every instance reads the same balances, as the income screens build a new
 * store for each interactor.
 */
public class IncomeDataStore {
    private static final SparseArray<ShopBalance> BALANCES = new SparseArray<>();

    public void saveShopBalance(ShopBalance balance) {
        synchronized (BALANCES) {
            BALANCES.put(balance.getShopId(), balance);
        }
    }

    /** The shop's last balance, or null before the server sent one. */
    public ShopBalance getShopBalance(int shopId) {
        synchronized (BALANCES) {
            return BALANCES.get(shopId);
        }
    }
}
