/*
 * Concrete product selection view that inflates its layout once, binds the list, empty view, label
 * and icon into the parent's fields, and then calls initView. build is the entry point for
 * code-created instances. It constructs the view and calls onFinishInflate itself, since no XML
 * inflation will do it.
 */
package com.dalveren.app.ui.chat2.buy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyProductSelectLayout extends BuyProductSelectView implements HasViews, OnViewChangedListener {

    private boolean initialized = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public BuyProductSelectLayout(Context context, int shopId, int userId) {
        super(context, shopId, userId);
        // init swaps in this view's own notifier globally, registers this view as its listener,
        // then restores the previous notifier.
        init();
    }

    public static BuyProductSelectView build(Context context, int shopId, int userId) {
        BuyProductSelectLayout instance = new BuyProductSelectLayout(context, shopId, userId);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The initialized flag ensures inflation and notification run only once, even if
        // onFinishInflate is called again.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.offer_product_selection_list_layout, this);
            // Notifying triggers onViewChanged, which looks up child views, so it must come after
            // inflate.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.list);
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        labelView = (TextView) hasViews.internalFindViewById(R.id.label);
        iconView = (ImageView) hasViews.internalFindViewById(R.id.circle_icon);
        // initView reads the four fields assigned just above, so they must be set first.
        initView();
    }
}
