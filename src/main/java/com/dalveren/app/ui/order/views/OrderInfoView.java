/*
 * Builds the order detail block, which shows the order number and the times at which the order was
 * placed, paid, delivered, completed and cancelled. Unlike the header and footer, this view reads
 * no resources at construction; the constructor only registers it as the listener of its own
 * notifier. onFinishInflate inflates order_info_layout once and fires the notifier, and
 * onViewChanged then binds ten text views into fields of OrderInfoBase before calling afterViews.
 * create runs onFinishInflate right after construction, so the fields are set before any caller
 * touches them.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderInfoView extends OrderInfoBase implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public OrderInfoView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Constructing and inflating in one step means the caller never holds an instance whose text
     * view fields are still null.
     */
    public static OrderInfoBase create(Context context){
        OrderInfoView instance = new OrderInfoView(context);
        instance.onFinishInflate();
        return instance;
    }

    private void initViews() {
        // Register with this view's own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Registration goes to whichever notifier is current, so it must happen between the two
        // replaceNotifier calls; after the restore it would attach this view to the previous
        // notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Inflate the layout only once, then bind the views
        if (!alreadyInflated) {
            // The flag guards against inflating order_info_layout twice, which would duplicate
            // every child and the ids looked up below.
            alreadyInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.order_info_layout, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        orderNumber = (TextView) hasViews.internalFindViewById(R.id.order_number);
        orderTime = (TextView) hasViews.internalFindViewById(R.id.order_time);
        orderPaymentTime = (TextView) hasViews.internalFindViewById(R.id.order_payment_time);
        // Each time has two views, one under a plain id and one under a txt_ id, and each is bound
        // from its own id.
        txtOrderPaymentTime = (TextView) hasViews.internalFindViewById(R.id.txt_order_payment_time);
        orderDeliverTime = (TextView) hasViews.internalFindViewById(R.id.order_deliver_time);
        txtOrderDeliverTime = (TextView) hasViews.internalFindViewById(R.id.txt_order_deliver_time);
        orderCompleteTime = (TextView) hasViews.internalFindViewById(R.id.order_complete_time);
        txtOrderCompleteTime = (TextView) hasViews.internalFindViewById(R.id.txt_order_complete_time);
        orderCancelTime = (TextView) hasViews.internalFindViewById(R.id.order_cancel_time);
        txtOrderCancelTime = (TextView) hasViews.internalFindViewById(R.id.txt_order_cancel_time);
        // Runs only after all ten fields are set, so afterViews can use any of them.
        afterViews();
    }
}
