/*
 * Wraps a to-ship order that is waiting for shipment. Its buttons post "GOTO_SHIP_PAGE" or
 * "ORDER_CANCEL" with the order on the inherited event bus. The summary is built from the deadline
 * returned by the overridable getShipByDeadline hook, which is the ship-by date in the parent, and
 * shippability comes from the processor's deadline check.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;

public class BuyerWaitShipOrder extends ShipDeadlineOrder {

	/**
	 * Kept alongside the parent's private copy so the anonymous listeners can capture it.
	 */
	private OrderDetail order;
	
	public BuyerWaitShipOrder(OrderDetail orderDetail) {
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
						eventBus.post("GOTO_SHIP_PAGE", new EventBusEvent(order));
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
		// Uses the hook rather than the raw ship-by date, so an override of getShipByDeadline in a
		// subclass would change both the guard and the displayed date.
		int shipDeadline = getShipByDeadline();
		// A deadline of zero or less yields an empty summary before the processor is asked.
		if(shipDeadline <= 0) {
			return "";
		}
		
		String summary = ShopeeApplication.get().getComponent().orderLogicProcessor().getSummaryText(order);
        if (!TextUtils.isEmpty(summary)) return summary;
		
		return ResourceHelper.getFormattedString(com.dalveren.co.R.string.sp_ship_by_date, BBTimeHelper.formatDate(shipDeadline, "CO"));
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
