/*
 * Describes a seller's order that is waiting for a bank-transfer payment. It builds detail and
 * summary texts around the pay-by day, a contact-buyer button, a cancel action supplied by the
 * order logic processor, an unpaid status label and a tooltip footer. Each text that shows the
 * deadline first checks that the pay-by day is positive and returns an empty string otherwise.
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

public class BankTransferUnpaidItem extends OrderAction {
	/**
	 * Package-private rather than private, so other classes in this package can read or replace
	 * it.
	 */
	OrderDetail orderDetail;

	public BankTransferUnpaidItem(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail = orderDetail;
	}

	@Override
	public long getOrderId() {
		return orderDetail.getOrderId();
	}

	@Override
	public String getDetailText() {
		// A pay-by day of 0 or less gives an empty detail text. A positive value is formatted with
		// BBTimeHelper and inserted into the detail template.
		if (orderDetail.getPayByDay() <= 0) {
			return "";
		}
		return ResourceHelper.formatString(R.string.action_seller_bank_transfer_unpaid_detail_text,
				BBTimeHelper.formatDate(orderDetail.getPayByDay(), "CO"));
	}

	@Override
	public ActionButton getDetailAction() {
		return new ActionButton(getString(R.string.sp_contact_buyer), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Chat is opened only indirectly, by posting ORDER_GOTO_CHAT with the order.
				eventBus.post("ORDER_GOTO_CHAT", new EventBusEvent(orderDetail));
			}
		});
	}

	@Override
	public ActionButton getBuyAgainAction() {
		// The processor builds the whole button; it receives the order together with the inherited
		// eventBus.
		return ShopeeApplication.get().getComponent().orderLogicProcessor().getCancelAction(orderDetail, eventBus);
	}

	@Override
	public String getSummary() {
		// The same positive-day guard as the detail text. Only the template differs, so the detail
		// and summary are either both empty or both dated.
		if (orderDetail.getPayByDay() <= 0) {
			return "";
		}
		return ResourceHelper.formatString(R.string.action_seller_bank_transfer_unpaid_summary_text,
				BBTimeHelper.formatDate(orderDetail.getPayByDay(), "CO"));
	}

	@Override
	public String getStatus() {
		return getString(R.string.sp_label_order_status_unpaid);
	}

	@Override
	public String getFooter() {
		// The footer is a fixed string and is shown regardless of the pay-by day.
		return ResourceHelper.getString(R.string.action_seller_bank_transfer_unpaid_tooltip_text);
	}

}
