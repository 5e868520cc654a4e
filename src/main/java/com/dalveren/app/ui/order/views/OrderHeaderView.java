/*
 * Builds the head row of an order card on top of OrderShopView. The constructor loads the padding
 * size and the status and price text colors, and registers this view with its own notifier.
 * onFinishInflate inflates order_header_layout into the view once and fires that notifier, whose
 * callback fills OrderShopView's avatar, username, status, divider and icon fields and then
 * applies the horizontal padding. create chains construction and onFinishInflate, so callers
 * receive a view whose fields are bound; OrderShopView's setters, such as setStatus, dereference
 * those fields.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderHeaderView extends OrderShopView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public OrderHeaderView(Context context) {
        super(context);
        initResources();
    }

    /**
     * Returns the OrderShopView type, already inflated and bound, so its setters can be called at
     * once.
     */
    public static OrderShopView create(Context context){
        OrderHeaderView instance = new OrderHeaderView(context);
        instance.onFinishInflate();
        return instance;
    }

    private void initResources() {
        // Register with this view's own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        padding = resources.getDimensionPixelSize(R.dimen.dp16);
        // Both colors are resolved once here; setStatus and setPrice in OrderShopView switch the
        // status text between them.
        statusColor = ContextCompat.getColor(getContext(),R.color.primary);
        priceColor = ContextCompat.getColor(getContext(),R.color.black87);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Inflate the layout only once, then bind the views
        if (!alreadyInflated) {
            // Setting the flag first means a repeated call neither inflates the layout again nor
            // rebinds the fields.
            alreadyInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.order_header_layout, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatar = (ImageView) hasViews.internalFindViewById(R.id.avatar);
        username = (TextView) hasViews.internalFindViewById(R.id.username);
        status = (TextView) hasViews.internalFindViewById(R.id.status);
        // No cast is needed here: the generic internalFindViewById infers View from the field's
        // type.
        divider = hasViews.internalFindViewById(R.id.divider);
        officialShopIcon = hasViews.internalFindViewById(R.id.officialShopIcon);
        // padding was set in the constructor, so it is already a pixel size when this runs;
        // vertical padding is left at 0.
        applyPadding();
    }
}
