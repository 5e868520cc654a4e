/*
 * Describes a seller's cash-on-delivery order that is still unpaid. Its texts are fixed resource
 * strings, and the cancel action is supplied by the order logic processor. No payment deadline is
 * read.
 */
package com.dalveren.app.domain.data.order.seller.unpaid;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class CodUnpaidItem extends OrderAction {
	private OrderDetail orderDetail;

	public CodUnpaidItem(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail = orderDetail;
	}

	@Override
	public long getOrderId() {
		return orderDetail.getOrderId();
	}

	@Override
	public String getDetailText() {
		return getString(R.string.sp_cod_seller_info);
	}

	@Override
	public ActionButton getDetailAction() {
		// Built with 1 instead of 0 and a null listener, so this button has no click handler of
		// its own.
		return new ActionButton(getString(R.string.sp_payment_pending_review), 1, null);
	}

	@Override
	public ActionButton getBuyAgainAction() {
		// The cancel button comes from the processor, which receives the order and the inherited
		// eventBus.
		return ShopeeApplication.get().getComponent().orderLogicProcessor().getCancelAction(orderDetail, eventBus);
	}

	@Override
	public String getSummary() {
		return getString(R.string.sp_label_payment_via_cod);
	}

	@Override
	public String getStatus() {
		return getString(R.string.sp_label_order_status_unpaid);
	}

}
