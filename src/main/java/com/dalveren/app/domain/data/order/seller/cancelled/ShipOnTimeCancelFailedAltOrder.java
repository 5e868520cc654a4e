/*
 * Shows a cancelled seller order with the ship-on-time failure detail, a canceled status and the
 * underpaid-cancellation summary, each read with the inherited getString. Its check-details button
 * posts ORDER_GOTO_CANCEL_DETAIL carrying the wrapped order, so a subscriber to that event can
 * open the cancellation detail screen.
 */
package com.dalveren.app.domain.data.order.seller.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class ShipOnTimeCancelFailedAltOrder extends OrderAction {

	/**
	 * This is the reference passed to super, kept so the anonymous listener below can capture it.
	 */
	private OrderDetail orderDetail;

	public ShipOnTimeCancelFailedAltOrder(OrderDetail orderDetail) {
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
