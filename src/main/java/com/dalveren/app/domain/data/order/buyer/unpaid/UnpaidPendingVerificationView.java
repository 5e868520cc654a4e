package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.co.R;

/** A bank transfer whose receipt is being verified. */
public class UnpaidPendingVerificationView extends UnpaidCheckoutView {
    public UnpaidPendingVerificationView(CheckoutItem checkoutItem) {
        super(checkoutItem);
    }

    @Override
    protected int detailTextRes() {
        return R.string.buyer_unpaid_pending_verification;
    }
}
