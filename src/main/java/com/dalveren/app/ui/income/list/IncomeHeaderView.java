package com.dalveren.app.ui.income.list;

import android.content.Context;

import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.income.ShopBalance;

/**
 * A list header that binds what the list hands it: the stored balance ({@link #bindBalance}), the
 * server's fresh balance, whose week figure it shows ({@link #bindWeekBalance}), and the shop detail
 * ({@link #bindShopDetail}); each time its tab comes into view it re-reads what it keeps
 * ({@link #refresh}).
 */
public abstract class IncomeHeaderView extends IncomeListViewHeader {

    public IncomeHeaderView(Context context) {
        super(context);
    }

    public abstract void refresh();

    public abstract void bindBalance(ShopBalance balance);

    public abstract void bindShopDetail(ShopDetail detail);

    public abstract void bindWeekBalance(ShopBalance balance);

    @Override
    public void onShow() {
        refresh();
    }

    @Override
    public void onHide() {
        // Nothing is held for the hidden tab: the next onShow re-reads what the header keeps.
    }

    @Override
    public void showBalance(ShopBalance balance) {
        bindBalance(balance);
    }

    @Override
    public void showShopDetail(ShopDetail shopDetail) {
        bindShopDetail(shopDetail);
    }

    @Override
    public void updateBalance(ShopBalance balance) {
        bindWeekBalance(balance);
    }
}
