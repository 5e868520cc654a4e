package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.co.R;

/** A wallet payment that failed. */
public class UnpaidPaymentType29View extends UnpaidCheckoutView {
    public UnpaidPaymentType29View(CheckoutItem checkoutItem) {
        super(checkoutItem);
    }

    @Override
    protected int detailTextRes() {
        return R.string.buyer_unpaid_wallet_failed;
    }

    @Override
    protected int actionLabelRes() {
        return R.string.buyer_unpaid_pay_again;
    }
}
