package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.co.R;

/** A bank transfer that failed: the buyer can pay again. */
public class UnpaidFailedPaymentView extends UnpaidCheckoutView {
    public UnpaidFailedPaymentView(CheckoutItem checkoutItem) {
        super(checkoutItem);
    }

    @Override
    protected int detailTextRes() {
        return R.string.buyer_unpaid_failed_payment;
    }

    @Override
    protected int actionLabelRes() {
        return R.string.buyer_unpaid_pay_again;
    }
}
