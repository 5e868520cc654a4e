/*
 * Order shop footer that inflates order_shop_footer_layout, binds the contact and visit-shop
 * buttons, and wires their clicks to openChat and openShopChat in OrderShopFooterView. The
 * constructor registers this view with its own notifier, create inflates the layout, and the
 * notifier's callback binds the buttons and attaches the listeners. Both click handlers read the
 * seller stored by setSeller, so that setter must run before any click.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalveren.co.R;

public final class OrderShopFooterLayout extends OrderShopFooterView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private boolean inflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public OrderShopFooterLayout(Context context) {
        super(context);
        initViews();
    }

    public static OrderShopFooterView create(Context context) {
        OrderShopFooterLayout instance = new OrderShopFooterLayout(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The notifier swap makes registerOnViewChangedListener attach to this view's own notifier,
     * and restoring the previous one leaves the shared state as it was found.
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
        // Inflates only once, so the buttons are bound and given listeners a single time.
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(getContext(), R.layout.order_shop_footer_layout, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.contactButton = (Button) hasViews.internalFindViewById(R.id.contact_btn);
        this.visitShopButton = (Button) hasViews.internalFindViewById(R.id.visit_shop_btn);
        Button contactButton = this.contactButton;
        // A button missing from the layout stays null and simply gets no listener instead of
        // throwing.
        if (contactButton != null) {
            contactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderShopFooterLayout.this.openChat();
                }
            });
        }
        Button visitShopButton = this.visitShopButton;
        if (visitShopButton != null) {
            visitShopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderShopFooterLayout.this.openShopChat();
                }
            });
        }
    }
}
