/*
 * Wraps a to-ship order with a scheduled pickup time string. Both the detail text and the summary
 * are built from that string and are empty without it; the summary first prefers processor text.
 * The single detail button posts "GOTO_PICKUP_DETAIL_PAGE", and the processor's deadline check
 * decides shippability.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;

public class PickupTimeInfoOrder extends ShipDeadlineOrder {

	private OrderDetail order;
	
	public PickupTimeInfoOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.order = orderDetail;
	}
	
	@Override
	public long getOrderId() {
		return order.getOrderId();
	}

	@Override
	public String getDetailText() {
		// An empty or null pickup time string gives empty detail text instead of a half-filled
		// template.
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
		// Same guard as the detail text, placed before the processor lookup so no summary appears
		// without a pickup time.
		if(TextUtils.isEmpty(order.getPickupTimeString())) return "";
		
		String summary = ShopeeApplication.get().getComponent().orderLogicProcessor().getSummaryText(order);
        // Processor text, when present, replaces the pickup-day template.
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
