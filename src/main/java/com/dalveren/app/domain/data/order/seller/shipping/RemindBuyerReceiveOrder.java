package com.dalveren.app.domain.data.order.seller.shipping;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.co.R;

/**
 * Shipping-stage order whose action asks the buyer to confirm receipt. It reads the
 * hideOrderReceived setting from the application component's setting store and checks whether the
 * order is from an official shop. If both hold, the button reads contact buyer instead. The footer
 * and title are fixed.
 */
public class RemindBuyerReceiveOrder extends ShippingBaseOrder {

	private OrderDetail orderDetail5;

	public RemindBuyerReceiveOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail5 = orderDetail;
	}

	@Override
	public long getOrderId() {
		return orderDetail5.getOrderId();
	}

	@Override
	public ActionButton getDetailAction() {
		// Only the label depends on this check. Both branches post ORDER_GOTO_CHAT with the same
		// order, so a click opens chat either way.
		if(ShopeeApplication.get().getComponent().settingConfigStore().hideOrderReceived()
				&&orderDetail5.isOfficialShop()){
			return new ActionButton(getString(R.string.sp_contact_buyer), 0,
					new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					eventBus.post("ORDER_GOTO_CHAT", new EventBusEvent(orderDetail5));
				}
			});
		}
		return new ActionButton(getString(R.string.sp_remind_buyer_receive), 0,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						eventBus.post("ORDER_GOTO_CHAT", new EventBusEvent(orderDetail5));
					}
				});
	}

	@Override
	public String getFooter() {
		return ResourceHelper.getString(R.string.action_seller_escrow_ext_not_shipped_tooltip_text);
	}

	@Override
	public String getTitle() {
		return "#pending";
	}
}
