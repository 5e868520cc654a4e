/*
 * Remark row that inflates order_remark_layout into itself and binds its label and text views. The
 * constructor only registers this view with its private notifier, and create triggers the
 * inflation. onViewChanged then binds both TextViews before calling the inherited setup hook.
 * Calling setLabel or setRemark before create has run finds both fields still null.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;

public final class OrderRemarkLayout extends OrderRemarkView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private boolean inflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public OrderRemarkLayout(Context context) {
        super(context);
        initViews();
    }

    public static OrderRemarkView create(Context context) {
        OrderRemarkLayout instance = new OrderRemarkLayout(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Here initViews only registers the listener. The swap, register and restore order makes the
     * registration land on this view's notifier rather than on the one that was current before.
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
        // Inflates only on the first call; a repeated call just forwards to super.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.order_remark_layout, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.label = (TextView) hasViews.internalFindViewById(R.id.remark_label);
        this.remarkText = (TextView) hasViews.internalFindViewById(R.id.remark_text);
        // setup runs after both fields are assigned, so it can rely on them.
        setup();
    }
}
