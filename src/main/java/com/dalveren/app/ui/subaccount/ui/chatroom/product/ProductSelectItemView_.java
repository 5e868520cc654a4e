/*
 * Builds ProductSelectItemLayout views that inflate their item layout and then run setupView. The
 * constructor passes selectable to the parent and registers the view on its own notifier; build
 * calls onFinishInflate, which inflates once and fires the notifier, reaching setupView through
 * onViewChanged.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductSelectItemView_ extends ProductSelectItemLayout implements HasViews, OnViewChangedListener {
    private boolean initialized = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductSelectItemView_(Context context, boolean selectable) {
        super(context, selectable);
        this.injectViews();
    }

    public static ProductSelectItemLayout build(Context context, boolean selectable) {
        ProductSelectItemView_ view = new ProductSelectItemView_(context, selectable);
        view.onFinishInflate();
        return view;
    }

    private void injectViews() {
        // The view's own notifier is made current only for the registration, then the previous one
        // is put back.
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
        // Guarded so a second onFinishInflate adds no second copy of the layout and does not rerun
        // setupView.
        if (!this.initialized) {
            this.initialized = true;
            inflate(this.getContext(), R.layout.sa_chat_product_select_item_view, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.setupView();
    }
}
