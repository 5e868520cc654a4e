/*
 * Lists the items of one order for rating. The constructor injects its dependencies from the
 * hosting context. loadOrders registers and attaches the presenter and asks it to load by order,
 * shop, user and source. showOrders keeps the list, hands it to the adapter and rebuilds one row
 * per item. submitRatings passes that same list, with each row's rating and comment, back to the
 * presenter. Other public methods show an error dialog or the loading overlay, or finish the
 * activity.
 */
package com.dalveren.app.ui.order.rate;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalveren.app.data.viewmodel.OrderRateItemInfo;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.base.BaseAdapter2;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.ui.order.OrderComponent;

import java.util.List;

public class OrderRateListView extends RelativeLayout {
    OrderRatePresenter presenter;

    LoadingOverlay refresher;

    PresenterScope tracker;

    LinearLayout order_list;

    View empty_vew;

    OrderRateAdapter adapter;

    Activity activity;

    private final long orderId;
    private final int shopId;
    private final int userId;
    private final int source;

    private List<OrderRateItemInfo> orders;

    /**
     * The context must implement Provider2<OrderComponent>, or the cast fails. Injection runs
     * here, before the builder subclass inflates the layout.
     */
    public OrderRateListView(Context context, long orderId, int shopId, int userId, int source) {
        super(context);
        this.orderId = orderId;
        this.shopId = shopId;
        this.userId = userId;
        this.source = source;
        ((Provider2<OrderComponent>) context).get2().inject(this);
    }

    public static class OrderRateAdapter extends BaseAdapter2<OrderRateItemInfo> {
        @Override
        protected DataConsumer<OrderRateItemInfo> createItemView(Context context, int position) {
            return OrderRateItemViewBuilder.build(context);
        }
    }

    /**
     * Rows are created fresh with a null convertView each time, and only the first row takes focus
     * and opens the keyboard. The cast relies on the adapter's row views being OrderRateItemView.
     */
    private void rebuildOrderViews() {
        order_list.removeAllViews();
        View v;
        for (int i = 0; i < orders.size(); i++) {
            v = adapter.getView(i, null, order_list);
            order_list.addView(v);

            if (i == 0) {
                OrderRateItemView itemView = (OrderRateItemView) v;
                itemView.focusComment();
            }
        }
    }

    private void showEmptyState() {
        order_list.setVisibility(GONE);
        empty_vew.setVisibility(VISIBLE);
    }

    /**
     * order_list and empty_vew must already be bound, because results may rebuild rows inside
     * them.
     */
    void loadOrders() {
        tracker.register(presenter);
        presenter.attachView(this);
        adapter.notifyDataSetChanged();
        presenter.load(orderId, shopId, userId, source);
    }

    public void finishActivity() {
        activity.finish();
    }

    public void refresh() {
        refresher.show();
    }

    /**
     * orders stays null until showOrders receives a non-empty list.
     */
    public void submitRatings() {
        presenter.submit(orders);
    }

    public void showOrders(List<OrderRateItemInfo> orders) {
        // A null or empty list shows the empty state and leaves the previously kept orders
        // untouched.
        if (orders != null && orders.size() > 0) {
            order_list.setVisibility(VISIBLE);
            empty_vew.setVisibility(GONE);
            this.orders = orders;
            adapter.setItems(orders);
            rebuildOrderViews();
        } else {
            showEmptyState();
        }
    }

    public void showError(String messageText) {
        DialogHelper.show(this, messageText);
    }
}
