/*
 * Describes a completed seller order that the buyer has rated, overriding only the order id, a
 * rated detail text and a rated status label and leaving other members to OrderAction.
 */
package com.dalveren.app.domain.data.order.seller.completed;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class BuyerRatedOrder extends OrderAction {

	OrderDetail orderDetail;

	public BuyerRatedOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail = orderDetail;
	}

	@Override
	public long getOrderId() {
		return orderDetail.getOrderId();
	}

	@Override
	public String getDetailText() {
		return getString(R.string.sp_buyer_rated);
	}

	@Override
	public String getStatus() {
		return getString(R.string.sp_rated);
	}

}
