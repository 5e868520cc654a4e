/*
 * Base for the to-ship states, with a default of not shippable and a ship-by deadline hook.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;

public class ShipDeadlineOrder extends OrderAction {
	
	private OrderDetail order;
	
	public ShipDeadlineOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.order = orderDetail;
	}
	
	public boolean isShippable() {
		return false;
	}
	
	/**
	 * Subclasses may override this; ArrangePickupOrder returns the arrange-pickup date instead.
	 */
	protected int getShipByDeadline() {
		return order.getShipByDate();
	}

}
