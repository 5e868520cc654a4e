package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.co.R;

/** Cash on delivery: nothing to pay before the parcel arrives. */
public class UnpaidCodView extends UnpaidCheckoutView {
    public UnpaidCodView(CheckoutItem checkoutItem) {
        super(checkoutItem);
    }

    @Override
    protected int detailTextRes() {
        return R.string.buyer_unpaid_cod;
    }
}
