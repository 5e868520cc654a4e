/*
 * Models a to-ship order whose deadline is the arrange-pickup date. The summary prefers the order
 * logic processor's text and otherwise formats that date, while shippability is left to the
 * processor's deadline check.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;

public class ArrangePickupOrder extends ShipDeadlineOrder {

	private OrderDetail order;
	
	public ArrangePickupOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.order = orderDetail;
	}
	
	@Override
	public String getSummary() {
		String summary = ShopeeApplication.get().getComponent().orderLogicProcessor().getSummaryText(order);
        if (!TextUtils.isEmpty(summary)) return summary;
		
		// Goes through the overridden getShipByDeadline, so this reads the arrange-pickup date,
		// and subclasses that keep this getSummary show the same date.
		int pickUpDeadline = getShipByDeadline();
		// A zero or negative date counts as having no deadline, so the summary is empty and no
		// date is formatted.
		if(pickUpDeadline <= 0) {
			return "";
		}
		
		return ResourceHelper.getFormattedString(com.dalveren.co.R.string.sp_arrange_pickup_by_day, BBTimeHelper.formatDate(pickUpDeadline, "CO"));
	}

	@Override
	protected int getShipByDeadline() {
		return order.getArrangePickupByDate();
	}

	@Override
	public boolean isShippable() {
        return ShopeeApplication.get().getComponent().orderLogicProcessor().isDeadlineNear(order);
	}

}
