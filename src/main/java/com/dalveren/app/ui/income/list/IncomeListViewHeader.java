package com.dalveren.app.ui.income.list;

import android.content.Context;
import android.widget.RelativeLayout;

import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.income.ShopBalance;

/**
 * The header row of an income list ({@link IncomeListView} adds it above the transactions): the
 * list hands it the shop's balance, the shop detail, the balance the server sent and the tab's sum,
 * and tells it when its tab comes into view or leaves it.
 */
public abstract class IncomeListViewHeader extends RelativeLayout {

    public IncomeListViewHeader(Context context) {
        super(context);
    }

    /** The list's tab came into view. */
    public abstract void onShow();

    /** The list's tab left the view. */
    public abstract void onHide();

    /** The sum of the tab's transactions. */
    public abstract void setAmount(Long amount);

    /** The shop's balance as stored for this list. */
    public abstract void showBalance(ShopBalance balance);

    /** The signed-in shop's detail (its bank account state). */
    public abstract void showShopDetail(ShopDetail shopDetail);

    /** The balance the server just sent. */
    public abstract void updateBalance(ShopBalance balance);
}
