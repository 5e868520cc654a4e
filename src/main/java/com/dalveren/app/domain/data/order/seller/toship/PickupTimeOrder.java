/*
 * Wraps a to-ship order that has a pickup time string. That string drives both the detail text and
 * the fallback summary, and when it is empty both return empty strings. The detail button posts
 * the order under "GOTO_PICKUP_DETAIL_PAGE", and shippability is delegated to the processor.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;

public class PickupTimeOrder extends ShipDeadlineOrder {

	/**
	 * Holds the same OrderDetail as the parent, whose copy is private.
	 */
	private OrderDetail order;
	
	public PickupTimeOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.order = orderDetail;
	}
	
	@Override
	public long getOrderId() {
		return order.getOrderId();
	}

	@Override
	public String getDetailText() {
		// An empty pickup time string gives empty detail text.
		if(TextUtils.isEmpty(order.getPickupTimeString())) return "";
		return ResourceHelper.getFormattedString(com.dalveren.co.R.string.sp_pick_up_by_day_info, order.getPickupTimeString());
	}

	@Override
	public OrderAction.ActionButton getDetailAction() {
		return new OrderAction.ActionButton(
				ShopeeApplication.get().getComponent().orderLogicProcessor().getActionText(order), 
				0,
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						eventBus.post("GOTO_PICKUP_DETAIL_PAGE", new EventBusEvent(order));						
					}
				});
	}

	@Override
	public String getSummary() {
		// Checked before asking the processor, so processor text is shown only when a pickup time
		// exists.
		if(TextUtils.isEmpty(order.getPickupTimeString())) return "";
		
		String summary = ShopeeApplication.get().getComponent().orderLogicProcessor().getSummaryText(order);
        if (!TextUtils.isEmpty(summary)) return summary;
		
		return ResourceHelper.getFormattedString(com.dalveren.co.R.string.sp_parcel_pickup_on_day, order.getPickupTimeString());
	}

	@Override
	public String getStatus() {
		return getString(com.dalveren.co.R.string.sp_label_to_ship);
	}
	
	@Override
	public boolean isShippable() {
        return ShopeeApplication.get().getComponent().orderLogicProcessor().isDeadlineNear(order);
	}
}
