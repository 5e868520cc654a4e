/*
 * Turns a cancelled seller order into display strings: a fixed failure detail, a canceled status
 * and a summary, all read from string resources through the inherited getString. It also supplies
 * a check-details button. Clicking the button posts ORDER_GOTO_CANCEL_DETAIL on the inherited
 * eventBus, carrying the order.
 */
package com.dalveren.app.domain.data.order.seller.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class CodCancelFailedSellerOrder extends OrderAction {

	/**
	 * This is the same object handed to super, kept here so the getters and the click listener can
	 * read it directly.
	 */
	private OrderDetail orderDetail;

	public CodCancelFailedSellerOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail = orderDetail;
	}

	@Override
	public long getOrderId() {
		return orderDetail.getOrderId();
	}

	@Override
	public String getDetailText() {
		return getString(R.string.sp_cancel_fail_cod_seller);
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
