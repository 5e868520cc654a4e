/*
 * Describes a seller's unpaid order whose payment is made by the seller. It offers a contact-buyer
 * button and a processor-built cancel action. Only the summary carries the deadline, joining the
 * payment channel name with the formatted pay-by day. getDetailText and getFooter are not
 * overridden here.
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

public class PayBySellerUnpaidItem extends OrderAction {
	OrderDetail orderDetail;

	public PayBySellerUnpaidItem(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail = orderDetail;
	}

	@Override
	public long getOrderId() {
		return orderDetail.getOrderId();
	}

	@Override
	public ActionButton getDetailAction() {
		return new ActionButton(getString(R.string.sp_contact_buyer), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click posts ORDER_GOTO_CHAT with the order.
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
		// With a pay-by day of 0 or below the summary is empty. Otherwise the channel name and the
		// formatted date fill the two placeholders, in that order.
		if (orderDetail.getPayByDay() <= 0) {
			return "";
		}
		return ResourceHelper.formatString(R.string.order_list_pay_by_seller,
				orderDetail.getPaymentChannelName(),
				BBTimeHelper.formatDate(orderDetail.getPayByDay(), "CO"));
	}

	@Override
	public String getStatus() {
		return getString(R.string.sp_label_order_status_unpaid);
	}
}
