/*
 * Describes a seller's unpaid order paid through a named payment channel. The channel name and the
 * formatted pay-by day fill both the detail and summary templates, a contact-buyer button posts a
 * chat event, and the status and footer are fixed strings. getBuyAgainAction is not overridden, so
 * no cancel button is defined here.
 */
package com.dalveren.app.domain.data.order.seller.unpaid;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class ChannelUnpaidItem extends OrderAction {
	private OrderDetail orderDetail;

	public ChannelUnpaidItem(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail = orderDetail;
	}

	@Override
	public long getOrderId() {
		return orderDetail.getOrderId();
	}

	@Override
	public String getDetailText() {
		if (orderDetail.getPayByDay() <= 0) {
			return "";
		}
		// The placeholders are filled in order, channel name first and then the date. A
		// non-positive pay-by day skips formatting and returns "".
		return ResourceHelper.formatString(R.string.sp_action_seller_unpaid_detail_text,
				orderDetail.getPaymentChannelName(),
				BBTimeHelper.formatDate(orderDetail.getPayByDay(), "CO"));
	}

	@Override
	public ActionButton getDetailAction() {
		return new ActionButton(getString(R.string.sp_contact_buyer), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eventBus.post("ORDER_GOTO_CHAT", new EventBusEvent(orderDetail));
			}
		});
	}

	@Override
	public String getSummary() {
		if (orderDetail.getPayByDay() <= 0) {
			return "";
		}
		// Uses the same order_list_pay_by_seller template and arguments as PayBySellerUnpaidItem's
		// summary, so both render the same text for the same order.
		return ResourceHelper.formatString(R.string.order_list_pay_by_seller,
				orderDetail.getPaymentChannelName(),
				BBTimeHelper.formatDate(orderDetail.getPayByDay(), "CO"));
	}

	@Override
	public String getStatus() {
		return getString(R.string.sp_label_order_status_unpaid);
	}

	@Override
	public String getFooter() {
		// The footer reuses the action_buyer_credit_card_unpaid_tooltip_text string.
		return ResourceHelper.getString(R.string.action_buyer_credit_card_unpaid_tooltip_text);
	}
}
