/*
 * A concrete OrderRateListView that inflates rate_order_layout into itself and binds its views
 * through an androidannotations view-change notifier. build constructs the instance, and the
 * constructor registers it as a listener on its own notifier. build then calls onFinishInflate by
 * hand; the first call inflates the layout and notifies the listener. onViewChanged binds
 * order_list and empty_vew and calls loadOrders. Loading therefore starts inside build, before the
 * caller attaches the view.
 */
package com.dalveren.app.ui.order.rate;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderRateListViewBuilder
    extends OrderRateListView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderRateListViewBuilder(Context context, long orderId, int shopId, int userId, int source) {
        super(context, orderId, shopId, userId, source);
        registerListeners();
    }

    public static OrderRateListView build(Context context, long orderId, int shopId, int userId, int source) {
        OrderRateListViewBuilder instance = new OrderRateListViewBuilder(context, orderId ,shopId, userId, source);
        instance.onFinishInflate();
        return instance;
    }

    private void registerListeners() {
        // Swapping in this instance's notifier makes the registration land on it. Restoring the
        // previous notifier afterwards leaves other code's notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag limits inflating and notifying to one time, even if onFinishInflate is called
        // again later.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.rate_order_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        order_list = ((LinearLayout) hasViews.internalFindViewById(R.id.order_list));
        empty_vew = hasViews.internalFindViewById(R.id.empty_vew);
        loadOrders();
    }

}
