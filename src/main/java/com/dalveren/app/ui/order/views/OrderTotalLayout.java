/*
 * Order total row that inflates order_total_layout into itself, binds the item count, total price
 * and divider views, and then applies horizontal padding. The constructor loads the label text
 * size, padding and label colour and registers with its own notifier, so those values are ready
 * when applyPadding and setTotal read them. create then inflates the layout and triggers the
 * binding.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;

public final class OrderTotalLayout extends OrderTotalView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private boolean inflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public OrderTotalLayout(Context context) {
        super(context);
        initResources();
    }

    public static OrderTotalView create(Context context) {
        OrderTotalLayout instance = new OrderTotalLayout(context);
        instance.onFinishInflate();
        return instance;
    }

    private void initResources() {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        Resources resources = getContext().getResources();
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDimensionPixelOffset truncates to an int, so 13.5px gives 13, where
        // getDimensionPixelSize would round it to 14.
        this.labelTextSize = resources.getDimensionPixelOffset(R.dimen.font_size_12);
        resources.getDimensionPixelSize(R.dimen.dp8);
        this.horizontalPadding = resources.getDimensionPixelSize(R.dimen.dp16);
        // Stored as a resolved colour int and used for the secondary lines that setTotal builds.
        this.labelColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.black87);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Inflates only once; a repeated onFinishInflate only reaches super.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.order_total_layout, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.itemCountText = (TextView) hasViews.internalFindViewById(R.id.item_count);
        this.totalPriceText = (TextView) hasViews.internalFindViewById(R.id.total_price);
        this.divider = hasViews.internalFindViewById(R.id.divider);
        // Padding is applied inside the notifier callback after binding, so it runs once per
        // inflation.
        applyPadding();
    }
}
