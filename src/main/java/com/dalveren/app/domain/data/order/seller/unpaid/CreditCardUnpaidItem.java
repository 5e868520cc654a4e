/*
 * Describes a seller's order awaiting a credit-card payment. The detail and summary texts embed
 * the formatted pay-by day and are empty when that day is not positive. Contact-buyer posts a chat
 * event, cancel is built by the order logic processor, and the status and footer are fixed
 * strings. Its structure mirrors BankTransferUnpaidItem and differs only in which string resources
 * it uses.
 */
package com.dalveren.app.domain.data.order.seller.unpaid;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class CreditCardUnpaidItem extends OrderAction {
	/**
	 * Package-private, so other classes in this package can read or replace the order.
	 */
	OrderDetail orderDetail;

	public CreditCardUnpaidItem(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail = orderDetail;
	}

	@Override
	public long getOrderId() {
		return orderDetail.getOrderId();
	}

	@Override
	public String getDetailText() {
		// A pay-by day of 0 or below means no deadline to show, so "" is returned. A positive day
		// is formatted into the credit-card detail template.
		if (orderDetail.getPayByDay() <= 0) {
			return "";
		}
		return ResourceHelper.formatString(R.string.action_seller_credit_card_unpaid_detail_text,
				BBTimeHelper.formatDate(orderDetail.getPayByDay(), "CO"));
	}

	@Override
	public ActionButton getDetailAction() {
		return new ActionButton(getString(R.string.sp_contact_buyer), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts ORDER_GOTO_CHAT with the order; the subscriber decides how chat opens.
				eventBus.post("ORDER_GOTO_CHAT", new EventBusEvent(orderDetail));
			}
		});
	}

	@Override
	public ActionButton getBuyAgainAction() {
		// The processor builds the cancel button from the order and the inherited eventBus.
		return ShopeeApplication.get().getComponent().orderLogicProcessor().getCancelAction(orderDetail, eventBus);
	}

	@Override
	public String getSummary() {
		// Uses the same positive-day guard as getDetailText, so the two texts are empty or dated
		// together.
		if (orderDetail.getPayByDay() <= 0) {
			return "";
		}
		return ResourceHelper.formatString(R.string.action_seller_credit_card_unpaid_summary_text,
				BBTimeHelper.formatDate(orderDetail.getPayByDay(), "CO"));
	}

	@Override
	public String getStatus() {
		return getString(R.string.sp_label_order_status_unpaid);
	}

	@Override
	public String getFooter() {
		// The tooltip footer is static and ignores the pay-by day.
		return ResourceHelper.getString(R.string.action_seller_credit_card_unpaid_tooltip_text);
	}

}
