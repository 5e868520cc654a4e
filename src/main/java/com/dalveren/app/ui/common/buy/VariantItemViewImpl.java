/*
 * Inflates model_grid_item_view into the chip, binds titleView to the label view and then runs
 * initViews. Registration with its own notifier happens in the constructor, and inflation and
 * binding in onFinishInflate, which create calls because views built in code get no framework
 * call.
 */
package com.dalveren.app.ui.common.buy;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VariantItemViewImpl extends VariantItemView implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VariantItemViewImpl(Context context) {
        super(context);
        initViews2();
    }

    public static VariantItemView create(Context context) {
        VariantItemViewImpl instance = new VariantItemViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Swaps in this view's notifier so the listener registers on it, then restores the previous
     * one.
     */
    private void initViews2() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Inflates and binds only on the first call; later calls just reach super.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.model_grid_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.label));
        VariantItemViewImpl.this.initViews();
    }

}
