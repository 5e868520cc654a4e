package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.co.R;

/** A payment on delivery whose shipping has not started. */
public class UnpaidLogisticsNotStartedView extends UnpaidCheckoutView {
    public UnpaidLogisticsNotStartedView(CheckoutItem checkoutItem) {
        super(checkoutItem);
    }

    @Override
    protected int detailTextRes() {
        return R.string.buyer_unpaid_logistics_not_started;
    }
}
