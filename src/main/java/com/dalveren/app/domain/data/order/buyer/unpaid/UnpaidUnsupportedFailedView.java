package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.co.R;

/** A failed payment of a kind this app cannot retry. */
public class UnpaidUnsupportedFailedView extends UnpaidCheckoutView {
    public UnpaidUnsupportedFailedView(CheckoutItem checkoutItem) {
        super(checkoutItem);
    }

    @Override
    protected int detailTextRes() {
        return R.string.buyer_unpaid_unsupported_failed;
    }
}
