package com.dalveren.app.domain.data.order.seller.shipping;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.co.R;

/**
 * Overrides ShippingBaseOrder only for the order id, a not-shipped footer tooltip read via
 * ResourceHelper and a fixed title literal. The button, summary and status logic all stay
 * inherited.
 */
public class NotShippedEscrowOrderThree extends ShippingBaseOrder {

	private OrderDetail orderDetail8;
	
	public NotShippedEscrowOrderThree(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail8 = orderDetail;
	}
	
	@Override
	public long getOrderId() {
		return orderDetail8.getOrderId();
	}

	@Override
	public String getFooter() {
		return ResourceHelper.getString(R.string.action_seller_escrow_ext_not_shipped_tooltip_text);
	}
	
	@Override
	public String getTitle() {
		return "#1201";
	}
}
