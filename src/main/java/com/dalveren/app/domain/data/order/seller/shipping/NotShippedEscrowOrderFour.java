package com.dalveren.app.domain.data.order.seller.shipping;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.co.R;

/**
 * Shipping-stage order that overrides only the footer and the title. The footer is a not-shipped
 * tooltip read through ResourceHelper, and the title is a fixed literal. Button, summary and
 * status come from ShippingBaseOrder.
 */
public class NotShippedEscrowOrderFour extends ShippingBaseOrder {

	private OrderDetail orderDetail10;
	
	public NotShippedEscrowOrderFour(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail10 = orderDetail;
	}
	
	@Override
	public long getOrderId() {
		return orderDetail10.getOrderId();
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
