/*
 * Describes a seller's unpaid order that is paid offline, with fixed texts and two buttons: one
 * marks the payment as received, the other cancels. The payment-received click posts an
 * OrderPaymentReceived object instead of an EventBusEvent. That object pairs the order with the
 * popup text resource from getPopupTextRes.
 */
package com.dalveren.app.domain.data.order.seller.unpaid;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.ui.order.OrderPaymentReceived;
import com.dalveren.co.R;

public class OfflineUnpaidItem extends OrderAction {
	OrderDetail orderDetail;

	public OfflineUnpaidItem(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail = orderDetail;
	}

	@Override
	public long getOrderId() {
		return orderDetail.getOrderId();
	}

	@Override
	public String getDetailText() {
		return getString(R.string.action_seller_offline_unpaid_detail_text);
	}

	@Override
	public ActionButton getDetailAction() {
		return new ActionButton(getString(R.string.sp_label_payment_received), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getPopupTextRes is called at click time, so a subclass override changes the
				// popup text without touching this handler.
				eventBus.post("ORDER_PAYMENT_RECEIVED", new OrderPaymentReceived(orderDetail, getPopupTextRes()));
			}
		});
	}

	@Override
	public ActionButton getBuyAgainAction() {
		// The cancel button is built locally and posts ORDER_CANCEL, instead of being taken from
		// the order logic processor.
		return new ActionButton(getString(R.string.sp_txt_cancel_this_order), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eventBus.post("ORDER_CANCEL", new EventBusEvent(orderDetail));
			}
		});
	}

	@Override
	public String getSummary() {
		return getString(R.string.action_seller_offline_unpaid_summary_text);
	}

	@Override
	public String getStatus() {
		return getString(R.string.sp_label_order_status_unpaid);
	}

	/**
	 * Returns a string resource id, not text; the id itself travels inside the posted
	 * OrderPaymentReceived.
	 */
	public int getPopupTextRes() {
		return R.string.action_seller_offline_unpaid_popup_text;
	}
}
