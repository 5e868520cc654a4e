/*
 * Builds an OrderItemView that inflates its own layout and has its child views and paddings wired
 * through the AndroidAnnotations notifier. The constructor reads the 16dp and 8dp paddings and
 * registers the view as listener. create then calls onFinishInflate, which inflates
 * order_id_layout once and notifies, so onViewChanged finds the text and divider views and applies
 * the paddings. The constructor alone leaves the child views unset.
 */
package com.dalveren.app.ui.order;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderItemViewHolder extends OrderItemView implements HasViews, OnViewChangedListener {

    private boolean m_alreadyInflated = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static OrderItemView create(Context context) {
        OrderItemViewHolder view = new OrderItemViewHolder(context);
        view.onFinishInflate();
        return view;
    }

    public OrderItemViewHolder(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // Swapping in this view's notifier makes the registration below land on it; the previous
        // notifier is put back at the end.
        OnViewChangedNotifier previousNotifer = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        horizontalPadding = resources_.getDimensionPixelSize(R.dimen.dp16);
        verticalPadding = resources_.getDimensionPixelSize(R.dimen.dp8);
        OnViewChangedNotifier.replaceNotifier(previousNotifer);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // A second call, from create and then the framework, skips inflating again.
        if (!m_alreadyInflated) {
            m_alreadyInflated = true;
            inflate(getContext(), R.layout.order_id_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        orderNumberText = hasViews.internalFindViewById(R.id.order_id);
        dividerView = hasViews.internalFindViewById(R.id.divider);
        applyPadding();
    }
}
