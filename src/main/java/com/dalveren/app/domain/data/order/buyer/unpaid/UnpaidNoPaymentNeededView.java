package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.co.R;

/** A checkout the buyer does not need to pay (paid by a partner or covered in full). */
public class UnpaidNoPaymentNeededView extends UnpaidCheckoutView {
    public UnpaidNoPaymentNeededView(CheckoutItem checkoutItem) {
        super(checkoutItem);
    }

    @Override
    protected int detailTextRes() {
        return R.string.buyer_unpaid_no_payment_needed;
    }
}
