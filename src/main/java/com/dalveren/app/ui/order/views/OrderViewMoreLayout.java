/*
 * View-more row that inflates order_view_more_layout into itself and binds its single label. The
 * constructor registers this view with its own notifier, and create inflates the layout and fires
 * the notifier. onViewChanged then binds the label with no further setup, so setViewMoreCount only
 * works on instances obtained through create.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;

public final class OrderViewMoreLayout extends OrderViewMoreView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private boolean inflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public OrderViewMoreLayout(Context context) {
        super(context);
        initViews();
    }

    public static OrderViewMoreView create(Context context) {
        OrderViewMoreLayout instance = new OrderViewMoreLayout(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The swap, register and restore order ties the registration to this view's notifier and
     * leaves the previously current notifier in place afterwards.
     */
    private void initViews() {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Inflates only once; any further call only reaches super.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.order_view_more_layout, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // The label stays null if the layout lacks R.id.label.
        this.label = (TextView) hasViews.internalFindViewById(R.id.label);
    }
}
