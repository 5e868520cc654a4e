package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.co.R;

/** A bank transfer not made yet. */
public class UnpaidAwaitingPaymentView extends UnpaidCheckoutView {
    public UnpaidAwaitingPaymentView(CheckoutItem checkoutItem) {
        super(checkoutItem);
    }

    @Override
    protected int detailTextRes() {
        return R.string.buyer_unpaid_awaiting_payment;
    }

    @Override
    protected int actionLabelRes() {
        return R.string.buyer_unpaid_pay_now;
    }
}
