/*
 * Models an order whose payment is confirmed and which waits for the seller to ship. It extends
 * OrderAction directly, so it has neither a ship deadline nor isShippable. Its summary is a fixed
 * prompt, and its only button posts "ORDER_SHIPPED".
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class ConfirmedPaymentOrder extends OrderAction {

	private OrderDetail order;
	
	public ConfirmedPaymentOrder(OrderDetail item) {
		super(item);
		this.order = item;
	}
	
	@Override
	public long getOrderId() {
		return order.getOrderId();
	}

	@Override
	public String getDetailText() {
		return getString(R.string.sp_pay_confirmed_buyer_wait_ship);
	}
	
	@Override
	public ActionButton getDetailAction() {
        // The button label comes from the order logic processor, while the event key stays the
        // same whatever label is shown.
        return new ActionButton(
        		ShopeeApplication.get().getComponent().orderLogicProcessor().getActionText(order),
				0,
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Hands the order to whichever handler listens for "ORDER_SHIPPED" on the
						// inherited event bus.
						eventBus.post("ORDER_SHIPPED", new EventBusEvent(order));
					}
				});
	}
	
	@Override
	public String getSummary() {
		return getString(R.string.sp_prompt_arrange_logistics);
	}
	
	@Override
	public String getStatus() {
		return getString(R.string.sp_label_to_ship);
	}
}
