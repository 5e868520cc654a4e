/*
 * Builds an order checkout details view on top of OrderDetailFragment, using the
 * AndroidAnnotations view-binding pattern. The constructor loads strings and pixel sizes into
 * inherited fields while this view's own notifier is installed, and registers the view as that
 * notifier's listener. create then calls onFinishInflate, which inflates the layout once and
 * notifies the listener. onViewChanged looks up each child view into inherited fields, wires the
 * change-payment-method click, and calls refreshViews. The order matters: resources load before
 * inflation, and inflation happens before the view lookups.
 */
package com.dalveren.app.ui.order.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so the notifier can hand this instance back to onViewChanged as the source
 * for view lookups.
 */
public final class CheckoutDetailsView extends OrderDetailFragment implements HasViews, OnViewChangedListener {
    /**
     * Lets the layout be inflated only once: a second onFinishInflate call skips inflation and
     * only reaches the superclass.
     */
    private boolean inflated = false;
    /**
     * Per-instance notifier whose only listener, once loadResources runs, is this view.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Use this factory rather than the bare constructor, since only onFinishInflate inflates the
     * layout and binds the child view fields; without that call they stay unset.
     */
    public static OrderDetailFragment create(Context context, long validTimeLeft, long orderId) {
        CheckoutDetailsView view = new CheckoutDetailsView(context, validTimeLeft, orderId);
        view.onFinishInflate();
        return view;
    }

    public CheckoutDetailsView(Context context, long validTimeLeft, long orderId) {
        super(context, validTimeLeft, orderId);
        loadResources();
    }

    private void loadResources() {
        // Installs this instance's notifier as the current static one and keeps the previous one
        // so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        Resources resources_ = getContext().getResources();
        // Registers with the notifier installed just above, so notifyViewChanged in
        // onFinishInflate reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        orderTotalLabel = resources_.getString(com.dalveren.co.R.string.sp_label_order_total);
        amountPayableLabel = resources_.getString(com.dalveren.co.R.string.sp_amount_payable);
        smallPadding = resources_.getDimensionPixelSize(com.dalveren.co.R.dimen.dp8);
        largePadding = resources_.getDimensionPixelSize(com.dalveren.co.R.dimen.dp16);
        androidx.core.content.ContextCompat.getColor(getContext(), com.dalveren.co.R.color.black87);
        // Puts the previous notifier back so views built later do not register with this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflates with this view as parent, so the layout's children are attached directly
            // under it.
            FrameLayout.inflate(getContext(), com.dalveren.co.R.layout.checkout_details_layout2, this);
            // Fires onViewChanged only after the children exist, so the lookups there can find
            // them.
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup runs findViewById on this view; an id missing from the inflated layout
        // leaves its field null.
        checkoutInfoSection = hasViews.internalFindViewById(com.dalveren.co.R.id.checkout_info_section);
        scrollView
                = hasViews.internalFindViewById(com.dalveren.co.R.id.scroll_view);
        statusContainer
                = hasViews.internalFindViewById(com.dalveren.co.R.id.status_container);
        statusBar
                = hasViews.internalFindViewById(com.dalveren.co.R.id.status_bar);
        statusText
                = hasViews.internalFindViewById(com.dalveren.co.R.id.status_text);
        shipment
                = hasViews.internalFindViewById(com.dalveren.co.R.id.shipment);
        itemContainer
                = hasViews.internalFindViewById(com.dalveren.co.R.id.item_container);
        orderTotal
                = hasViews.internalFindViewById(com.dalveren.co.R.id.order_total);
        orderPromo
                = hasViews.internalFindViewById(com.dalveren.co.R.id.order_promo);
        orderPaid
                = hasViews.internalFindViewById(com.dalveren.co.R.id.order_paid);
        orderUniqueCode
                = hasViews.internalFindViewById(com.dalveren.co.R.id.order_unique_code);
        orderTotalPayment
                = hasViews.internalFindViewById(com.dalveren.co.R.id.order_total_payment);
        orderTotalValue
                = hasViews.internalFindViewById(com.dalveren.co.R.id.order_total_value);
        orderPromoValue
                = hasViews.internalFindViewById(com.dalveren.co.R.id.order_promo_value);
        orderPaidValue
                = hasViews.internalFindViewById(com.dalveren.co.R.id.order_paid_value);
        orderUniqueCodeValue
                = hasViews.internalFindViewById(com.dalveren.co.R.id.order_unique_code_value);
        orderTotalPaymentValue
                = hasViews.internalFindViewById(com.dalveren.co.R.id.order_total_payment_value);
        buttonContainer
                = hasViews.internalFindViewById(com.dalveren.co.R.id.button_container);
        emptyView
                = hasViews.internalFindViewById(com.dalveren.co.R.id.emptyView);
        paymentMethodValue
                = hasViews.internalFindViewById(com.dalveren.co.R.id.payment_method_value);
        buttonUp
                = hasViews.internalFindViewById(com.dalveren.co.R.id.button_up);
        buttonBelow
                = hasViews.internalFindViewById(com.dalveren.co.R.id.button_below);
        buttonBelow1
                = hasViews.internalFindViewById(com.dalveren.co.R.id.button_below1);
        buttonBelow2
                = hasViews.internalFindViewById(com.dalveren.co.R.id.button_below2);
        buttonRight
                = hasViews.internalFindViewById(com.dalveren.co.R.id.button_right);
        View view_change_payment_method
                = hasViews.internalFindViewById(com.dalveren.co.R.id.change_payment_method);
        // The change-payment-method view is optional; if the layout lacks it, no click handler is
        // attached.
        if (view_change_payment_method != null) {
            view_change_payment_method.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckoutDetailsView.this.openPaymentMethods();
                }
            });
        }
        // Runs after every field is assigned, so refreshViews sees the bound views.
        refreshViews();
    }

}
