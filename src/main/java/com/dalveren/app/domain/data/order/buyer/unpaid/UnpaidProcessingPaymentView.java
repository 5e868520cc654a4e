package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.co.R;

/** A bank transfer the bank is still processing. */
public class UnpaidProcessingPaymentView extends UnpaidCheckoutView {
    public UnpaidProcessingPaymentView(CheckoutItem checkoutItem) {
        super(checkoutItem);
    }

    @Override
    protected int detailTextRes() {
        return R.string.buyer_unpaid_processing_payment;
    }
}
