package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.co.R;

/** A card payment not completed yet. */
public class UnpaidPaymentType3View extends UnpaidCheckoutView {
    public UnpaidPaymentType3View(CheckoutItem checkoutItem) {
        super(checkoutItem);
    }

    @Override
    protected int detailTextRes() {
        return R.string.buyer_unpaid_card_payment;
    }

    @Override
    protected int actionLabelRes() {
        return R.string.buyer_unpaid_pay_now;
    }
}
