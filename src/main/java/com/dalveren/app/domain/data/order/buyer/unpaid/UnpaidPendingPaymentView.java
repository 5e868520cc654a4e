package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.co.R;

/** A bank transfer waiting for the buyer's payment. */
public class UnpaidPendingPaymentView extends UnpaidCheckoutView {
    public UnpaidPendingPaymentView(CheckoutItem checkoutItem) {
        super(checkoutItem);
    }

    @Override
    protected int detailTextRes() {
        return R.string.buyer_unpaid_pending_payment;
    }

    @Override
    protected int actionLabelRes() {
        return R.string.buyer_unpaid_pay_now;
    }
}
