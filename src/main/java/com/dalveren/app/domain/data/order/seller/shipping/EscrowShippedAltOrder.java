package com.dalveren.app.domain.data.order.seller.shipping;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.co.R;

/**
 * Keeps ShippingBaseOrder's contact-buyer button, summary and status, and overrides only the order
 * id, the footer tooltip and a fixed title string.
 */
public class EscrowShippedAltOrder extends ShippingBaseOrder {

	private OrderDetail orderDetail12;
	
	public EscrowShippedAltOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail12 = orderDetail;
	}
	
	@Override
	public long getOrderId() {
		return orderDetail12.getOrderId();
	}

	@Override
	public String getFooter() {
		return getString(R.string.action_seller_escrow_ext_not_shipped_tooltip_text);
	}

	@Override
	public String getTitle() {
		return "#1201";
	}
}
