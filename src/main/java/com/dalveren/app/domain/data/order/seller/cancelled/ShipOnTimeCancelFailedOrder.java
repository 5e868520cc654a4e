/*
 * Builds the text for a seller order cancelled after a ship-on-time failure: detail, status and
 * summary strings from resources. It also builds a check-details button. Pressing the button posts
 * the ORDER_GOTO_CANCEL_DETAIL event, carrying this order, on the shared eventBus.
 */
package com.dalveren.app.domain.data.order.seller.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class ShipOnTimeCancelFailedOrder extends OrderAction {

	/**
	 * This is the same instance given to the superclass. getOrderId and the click listener read
	 * it.
	 */
	private OrderDetail orderDetail;

	public ShipOnTimeCancelFailedOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail = orderDetail;
	}

	@Override
	public long getOrderId() {
		return orderDetail.getOrderId();
	}

	@Override
	public String getDetailText() {
		return getString(R.string.sp_cancel_fail_ship_on_time);
	}

	@Override
	public ActionButton getDetailAction() {
		return new ActionButton(getString(R.string.sp_check_details), 0,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						eventBus.post("ORDER_GOTO_CANCEL_DETAIL", new EventBusEvent(
								orderDetail));
					}
				});
	}

	@Override
	public String getSummary() {
		return getString(R.string.action_seller_cancelled_by_system_underpaid_summary_text);
	}

	@Override
	public String getStatus() {
		return getString(R.string.sp_label_order_status_canceled);
	}

}
