package com.dalveren.app.domain.data.order.seller.shipping;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.co.R;

/**
 * Shipping-stage order adding just a not-shipped footer tooltip, read via ResourceHelper, and a
 * fixed title literal. The chat button, the release-time summary and the status come from
 * ShippingBaseOrder.
 */
public class NotShippedEscrowOrderTwo extends ShippingBaseOrder {

	private OrderDetail orderDetail9;
	
	public NotShippedEscrowOrderTwo(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail9 = orderDetail;
	}
	
	@Override
	public long getOrderId() {
		return orderDetail9.getOrderId();
	}

	@Override
	public String getFooter() {
		return ResourceHelper.getString(R.string.action_seller_escrow_ext_not_shipped_tooltip_text);
	}
	
	@Override
	public String getTitle() {
		return "#1301";
	}
}
