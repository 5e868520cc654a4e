/*
 * Presents a to-ship order that is waiting for parcel pickup, with detail text, two action buttons
 * and a summary built from the pickup time string. Each button's listener posts the wrapped order
 * on the inherited event bus under a string key, and whatever handles that key does the navigation
 * or cancellation. The order logic processor's deadline check decides shippability.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;

public class BuyerWaitPickupAltOrder extends ShipDeadlineOrder {

	/**
	 * The parent's field is private, so this class keeps its own reference to the same OrderDetail
	 * it passes to super.
	 */
	private OrderDetail order;
	
	public BuyerWaitPickupAltOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.order = orderDetail;
	}
	
	@Override
	public long getOrderId() {
		return order.getOrderId();
	}

	@Override
	public String getDetailText() {
		return getString(com.dalveren.co.R.string.sp_buyer_wait_ship);
	}
	
	@Override
	public OrderAction.ActionButton getDetailAction() {
		return new OrderAction.ActionButton(
				ShopeeApplication.get().getComponent().orderLogicProcessor().getActionText(order), 
				0,
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The event is built at click time and carries the order this object was
						// constructed with.
						eventBus.post("GOTO_PICKUP_DETAIL_PAGE", new EventBusEvent(order));
					}
				});
	}
	
	@Override
	public OrderAction.ActionButton getBuyAgainAction() {
		return new OrderAction.ActionButton(
				getString(com.dalveren.co.R.string.sp_txt_cancel_this_order), 
				0,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						eventBus.post("ORDER_CANCEL", new EventBusEvent(order));
					}
				});
	}
	
	@Override
	public String getSummary() {
		// Without a pickup time string the summary is empty, even if the processor could have
		// supplied text.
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
