package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.co.R;

/** A payment of a kind this app cannot take the buyer through. */
public class UnpaidUnsupportedPaymentView extends UnpaidCheckoutView {
    public UnpaidUnsupportedPaymentView(CheckoutItem checkoutItem) {
        super(checkoutItem);
    }

    @Override
    protected int detailTextRes() {
        return R.string.buyer_unpaid_unsupported_payment;
    }
}
