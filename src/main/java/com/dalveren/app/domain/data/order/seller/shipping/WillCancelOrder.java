package com.dalveren.app.domain.data.order.seller.shipping;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.co.R;

/**
 * Shipping-stage order warning that it will be cancelled: the footer is a cancellation tooltip and
 * the title a fixed literal, with button, summary and status from ShippingBaseOrder.
 */
public class WillCancelOrder extends ShippingBaseOrder {

	private OrderDetail orderDetail6;
	
	public WillCancelOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail6 = orderDetail;
	}
	
	@Override
	public long getOrderId() {
		return orderDetail6.getOrderId();
	}

	@Override
	public String getFooter() {
		return ResourceHelper.getString(R.string.sp_tooltip_order_will_cancel);
	}

	@Override
	public String getTitle() {
		return "#pending";
	}
	
}
