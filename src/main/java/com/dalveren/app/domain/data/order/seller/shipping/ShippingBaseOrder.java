package com.dalveren.app.domain.data.order.seller.shipping;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

/**
 * Default behaviour for seller orders in the shipping stage, which the classes in this package
 * extend. The contact-buyer button posts ORDER_GOTO_CHAT with the order. The summary and status
 * are derived from the release time, the hideOrderReceived setting, the official-shop flag and the
 * delivery-done flag.
 */
public class ShippingBaseOrder extends OrderAction {

	private OrderDetail orderDetail;

	public ShippingBaseOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail = orderDetail;
	}

	@Override
	public ActionButton getDetailAction() {
		return new ActionButton(getString(R.string.sp_contact_buyer), 0,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						eventBus.post("ORDER_GOTO_CHAT", new EventBusEvent(orderDetail));
					}
				});
	}

	@Override
	public String getSummary() {
		// An int release time of 0 or below, for example 0, ends here with an empty summary,
		// before any settings are read.
		int autoReceiveTime = orderDetail.getReleaseTime();
		if (autoReceiveTime <= 0) {
			return "";
		}
		// For official shops with hideOrderReceived set, the summary reports delivery progress
		// instead of a confirm-by date: a done text once logisticsDeliveryDone is true, otherwise
		// a waiting text.
		if(ShopeeApplication.get().getComponent().settingConfigStore().hideOrderReceived()
				&&orderDetail.isOfficialShop()){
			if(orderDetail.logisticsDeliveryDone())
				return ResourceHelper.getString(R.string.order_delivery_done);
			else
				return ResourceHelper.getString(R.string.waiting_order_deliver);
				
		}
		return ResourceHelper.getFormattedString(R.string.sp_wait_buyer_confirm_by_day, BBTimeHelper.formatDate(autoReceiveTime, "CO"));
	}
	
	@Override
	public String getStatus() {
		// The same setting and official-shop test plus completed delivery switches the label to
		// delivered. Any other combination shows the shipping status.
		if(ShopeeApplication.get().getComponent().settingConfigStore().hideOrderReceived()
				&&orderDetail.isOfficialShop()
				&&orderDetail.logisticsDeliveryDone()){
			return ResourceHelper.getString(R.string.delivered);
		}
		return getString(R.string.sp_label_status_shipping);
	}

}
