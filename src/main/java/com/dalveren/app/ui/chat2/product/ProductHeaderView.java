/*
 * Header row for the product list, filled from the chat_product_select_item_header_view layout.
 * build creates it in code and calls onFinishInflate by hand, which inflates the layout once and
 * then fires the instance's own notifier; onViewChanged then binds the label that accept writes
 * to.
 */
package com.dalveren.app.ui.chat2.product;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductHeaderView extends ProductLabelView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout twice if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static ProductLabelView build(Context context) {
        ProductHeaderView instance = new ProductHeaderView(context);
        instance.onFinishInflate();
        return instance;
    }

    public ProductHeaderView(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration lands on it, then restores the
        // previous one so other views being built are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.chat_product_select_item_header_view, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Until this runs label is null, so accept must not be called before build returns.
        this.label = (TextView) hasViews.internalFindViewById(R.id.label);
    }
}
