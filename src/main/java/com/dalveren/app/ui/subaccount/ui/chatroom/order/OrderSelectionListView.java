/*
 * Builds OrderListLayout views that inflate their own layout and then run setupView. The
 * constructor registers the view as a listener on its private notifier; create then calls
 * onFinishInflate, which inflates the layout once and fires that notifier, which calls
 * onViewChanged and so setupView. Use create rather than the constructor alone, since the
 * constructor does not inflate.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderSelectionListView extends OrderListLayout implements HasViews, OnViewChangedListener {
    private boolean initialized = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderSelectionListView(Context context, long chatId, int shopid, int bizId, int type) {
        super(context, chatId, shopid, bizId , type);
        this.injectViews();
    }

    public static OrderListLayout create(Context context, long chatId, int shopid, int bizId, int type) {
        OrderSelectionListView view = new OrderSelectionListView(context, chatId, shopid, bizId, type);
        view.onFinishInflate();
        return view;
    }

    private void injectViews() {
        // Swapping in this view's own notifier makes the registration below land on it, and
        // restoring the previous one leaves the shared current notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation and setupView happen once, even when onFinishInflate runs again
        // after create.
        if (!this.initialized) {
            this.initialized = true;
            inflate(this.getContext(), R.layout.sa_order_selection_list_layout, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.setupView();
    }
}
