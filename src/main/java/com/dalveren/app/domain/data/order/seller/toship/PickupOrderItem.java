/*
 * Presents a seller's to-ship order that goes through pickup, as row texts and two buttons. The
 * ship button's label comes from the app-wide order logic processor. Both buttons act only by
 * posting an event that carries the same OrderDetail to the inherited eventBus, leaving navigation
 * and cancellation to whatever subscribes.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class PickupOrderItem extends ArrangePickupOrder {
	/**
	 * Private and set only in the constructor, so every getter and click handler here reads the
	 * same order that was passed to super.
	 */
	private OrderDetail orderDetail;

	public PickupOrderItem(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail = orderDetail;
	}

	@Override
	public long getOrderId() {
		return orderDetail.getOrderId();
	}

	@Override
	public String getDetailText() {
		return getString(R.string.sp_buyer_wait_ship);
	}

	@Override
	public OrderAction.ActionButton getDetailAction() {
		// The label is asked of the processor on every call. The click posts
		// GOTO_PICKUP_DETAIL_PAGE rather than the GOTO_SHIP_PAGE used by the ship-out items.
		return new OrderAction.ActionButton(ShopeeApplication.get().getComponent().orderLogicProcessor().getShipActionText(orderDetail), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eventBus.post("GOTO_PICKUP_DETAIL_PAGE", new EventBusEvent(orderDetail));
			}
		});
	}

	@Override
	public OrderAction.ActionButton getBuyAgainAction() {
		// The buy-again slot holds a cancel-this-order button here; its click posts ORDER_CANCEL
		// with the order.
		return new OrderAction.ActionButton(getString(R.string.sp_txt_cancel_this_order), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eventBus.post("ORDER_CANCEL", new EventBusEvent(orderDetail));
			}
		});
	}

	@Override
	public String getStatus() {
		return getString(R.string.sp_label_to_ship);
	}
}
