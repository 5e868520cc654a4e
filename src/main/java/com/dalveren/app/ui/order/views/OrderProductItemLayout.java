/*
 * Builds an order product row by inflating order_product_item_layout into itself and binding its
 * child views onto fields inherited from OrderItemView2. The constructor reads string and
 * dimension resources and registers this view with its own viewNotifier. create then calls
 * onFinishInflate, which inflates the layout and fires the notifier, and the notifier calls
 * onViewChanged to look up the children and hand off to initViews. Views are bound only after that
 * sequence, so callers should use create rather than the bare constructor.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;

public final class OrderProductItemLayout extends OrderItemView2 implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Stops the layout from being inflated twice when onFinishInflate is called more than once;
     * later calls go straight to super.
     */
    private boolean inflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public OrderProductItemLayout(Context context) {
        super(context);
        initResources();
    }

    public static OrderItemView2 create(Context context) {
        OrderProductItemLayout instance = new OrderProductItemLayout(context);
        instance.onFinishInflate();
        return instance;
    }

    private void initResources() {
        // registerOnViewChangedListener attaches to whichever notifier is current, so this view's
        // own notifier is swapped in first and the previous one is restored at the end. Without
        // the restore, views built afterwards would register on this notifier instead of their
        // own.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        Resources resources = getContext().getResources();
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The price format, label size and padding are read before any child view exists, so
        // initViews can use them as soon as binding finishes.
        this.priceFormat = resources.getString(R.string.sp_new_n_old_price);
        this.labelTextSize = resources.getDimensionPixelSize(R.dimen.font_size_14);
        resources.getDimensionPixelSize(R.dimen.dp8);
        this.padding = resources.getDimensionPixelSize(R.dimen.dp16);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.order_product_item_layout, this);
            // Firing the notifier here is what runs onViewChanged; until this line every view
            // field is still null.
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Each lookup returns null if the inflated layout lacks that id, and the casts assume the
        // declared widget types.
        this.productImage = (ImageView) hasViews.internalFindViewById(R.id.product_image);
        this.productTitle = (TextView) hasViews.internalFindViewById(R.id.product_title);
        this.productVariation = (TextView) hasViews.internalFindViewById(R.id.product_variation);
        this.productPrice = (TextView) hasViews.internalFindViewById(R.id.product_price);
        this.bundlePrice = (TextView) hasViews.internalFindViewById(R.id.bundle_price);
        this.productQuantity = (TextView) hasViews.internalFindViewById(R.id.product_quantity);
        this.returnRefund15daysView = (TextView) hasViews.internalFindViewById(R.id.returnRefund15days);
        this.returnRefundText = (TextView) hasViews.internalFindViewById(R.id.returnRefundText);
        this.divider = hasViews.internalFindViewById(R.id.divider);
        this.bundleSection = hasViews.internalFindViewById(R.id.bundle_section);
        // initViews runs only after all ten views are assigned, so it may rely on every one of
        // them.
        initViews();
    }
}
