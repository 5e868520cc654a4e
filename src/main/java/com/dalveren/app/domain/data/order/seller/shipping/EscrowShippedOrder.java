package com.dalveren.app.domain.data.order.seller.shipping;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.co.R;

/**
 * Keeps ShippingBaseOrder's button, summary and status, and changes only the order id, the
 * escrow-shipped footer tooltip and a fixed title string.
 */
public class EscrowShippedOrder extends ShippingBaseOrder {

	private OrderDetail orderDetail11;
	
	public EscrowShippedOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail11 = orderDetail;
	}
	
	@Override
	public long getOrderId() {
		return orderDetail11.getOrderId();
	}

	@Override
	public String getFooter() {
		return getString(R.string.action_seller_escrow_shipped_tooltip_text);
	}

	@Override
	public String getTitle() {
		return "#1301";
	}
}
