/*
 * Concrete product list tab built in code. build constructs it and calls onFinishInflate, which
 * inflates product_selection_list_layout once and fires this view's own notifier; onViewChanged
 * then binds recyclerView and runs setupList. The superclass constructor injects the activity,
 * presenter and scope before any of this, so setupList finds them set.
 */
package com.dalveren.app.ui.chat2.product;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductListView extends ProductListCell implements HasViews, OnViewChangedListener {
    /**
     * Stops a second onFinishInflate call from inflating the layout again and running setupList
     * twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductListView(Context context, int index, int shopId) {
        super(context, index, shopId);
        init_();
    }

    public static ProductListCell build(Context context, int index, int shopId) {
        ProductListView view = new ProductListView(context, index, shopId);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        // Registers this view on its own notifier, then restores the previous notifier so other
        // views under construction are unaffected.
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
            LinearLayout.inflate(getContext(), R.layout.product_selection_list_layout, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }



    @Override
    public void onViewChanged(HasViews hasViews) {
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.list);
        // Must come after the lookup, since setupList configures recyclerView.
        setupList();
    }
}
