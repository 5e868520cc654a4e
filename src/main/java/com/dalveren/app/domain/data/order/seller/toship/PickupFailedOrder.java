/*
 * Represents an order after a failed pickup attempt. getSummary and isShippable come from
 * ArrangePickupOrder, so the summary is keyed to the arrange-pickup date. The detail text carries
 * the failure reason, one button posts "GOTO_PICKUP_DETAIL_PAGE" and the other posts
 * "ORDER_CANCEL".
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;

public class PickupFailedOrder extends ArrangePickupOrder {

	/**
	 * A separate reference to the same order, needed because ArrangePickupOrder keeps its own
	 * field private.
	 */
	private OrderDetail order;
	
	public PickupFailedOrder(OrderDetail order) {
		super(order);
		this.order = order;
	}
	
	@Override
	public long getOrderId() {
		return order.getOrderId();
	}

	@Override
	public String getDetailText() {
		// The failure reason from the order fills the format argument of the detail string.
		return ResourceHelper.getFormattedString(com.dalveren.co.R.string.sp_last_pickup_fail_info, order.getPickupFailReason());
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
	public String getStatus() {
		return getString(com.dalveren.co.R.string.sp_label_pickup_failed);
	}
}
