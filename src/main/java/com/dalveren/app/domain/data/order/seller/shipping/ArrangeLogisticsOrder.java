/*
 * Shipping-stage seller order that prompts the seller to arrange logistics. Its detail text embeds
 * the seller due date, formatted with BBTimeHelper, and its summary is a fixed prompt. The
 * contact-buyer button and the status are taken over from ShippingBaseOrder.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.co.R;

public class ArrangeLogisticsOrder extends ShippingBaseOrder {

	private OrderDetail orderDetail4;
	
	public ArrangeLogisticsOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail4 = orderDetail;
	}
	
	@Override
	public long getOrderId() {
		return orderDetail4.getOrderId();
	}

	@Override
	public String getDetailText() {
		// A due date of 0 or below returns empty detail text rather than a formatted date.
		if (orderDetail4.getSellerDueDate() <= 0) {
			return "";
		}
		return ResourceHelper.getFormattedString(R.string.sp_wait_buyer_action, BBTimeHelper.formatDate(orderDetail4.getSellerDueDate(), "CO"));
	}

	@Override
	public String getSummary() {
		return ResourceHelper.getString(R.string.sp_prompt_arrange_logistics);
	}

}
