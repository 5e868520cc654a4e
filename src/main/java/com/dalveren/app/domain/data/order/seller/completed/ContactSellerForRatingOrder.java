/*
 * Describes a completed seller order whose detail text prompts contact with the seller about
 * rating, with a completed status label; all other members stay as inherited from OrderAction.
 */
package com.dalveren.app.domain.data.order.seller.completed;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class ContactSellerForRatingOrder extends OrderAction {

	OrderDetail orderDetail;

	public ContactSellerForRatingOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail = orderDetail;
	}

	@Override
	public long getOrderId() {
		return orderDetail.getOrderId();
	}

	@Override
	public String getDetailText() {
		return getString(R.string.sp_contact_seller_4_rate);
	}

	@Override
	public String getStatus() {
		return getString(R.string.sp_label_order_status_completed);
	}

}
