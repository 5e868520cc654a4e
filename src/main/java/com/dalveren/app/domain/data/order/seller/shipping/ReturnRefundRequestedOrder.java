package com.dalveren.app.domain.data.order.seller.shipping;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.co.R;

/**
 * Shipping-stage order in which the buyer has asked for a return or refund. The detail text embeds
 * the seller due date, and the button posts GOTO_ORDER_RETURN_DETAIL carrying the order. The
 * summary depends on the setting store and on the order's return item. Status, footer and title
 * are fixed strings.
 */
public class ReturnRefundRequestedOrder extends ShippingBaseOrder {

	private OrderDetail orderDetail3;
	
	public ReturnRefundRequestedOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail3 = orderDetail;
	}

	@Override
	public long getOrderId() {
		return orderDetail3.getOrderId();
	}

	@Override
	public String getDetailText() {
		// A due date of zero or negative yields empty detail text instead of a formatted date.
		if (orderDetail3.getSellerDueDate() <= 0) {
			return "";
		}
		return ResourceHelper.getFormattedString(R.string.sp_shipped_refund_info, BBTimeHelper.formatDate(orderDetail3.getSellerDueDate(), "CO"));
	}

	@Override
	public ActionButton getDetailAction() {
		return new ActionButton(getString(R.string.sp_re_re_detail), 0,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						eventBus.post("GOTO_ORDER_RETURN_DETAIL", new EventBusEvent(orderDetail3));
					}
				});
	}

	@Override
	public String getSummary() {
		DBReturnItem returnItem = this.orderDetail3.getReturnItem();
		// Official shops with hideReturnRefundText set get an empty summary. Otherwise, a null
		// return item or a status of 1 shows the need-response text. Any other status, for example
		// 2, shows the buyer-requested text. The null check comes before getStatus, so a missing
		// return item never gets dereferenced.
		return this.orderDetail3.isOfficialShop() && ShopeeApplication.get().getComponent().settingConfigStore().hideReturnRefundText()?
				"":returnItem==null||returnItem.getStatus()==1?getString(R.string.sp_return_refund_need_response):getString(R.string.sp_label_buyer_requested_return_refund);
	}

	@Override
	public String getStatus() {
		return getString(R.string.sp_refund_n_return_requested);
	}

	@Override
	public String getFooter() {
		return getString(R.string.action_seller_return_pending_tooltip_text);
	}

	@Override
	public String getTitle() {
		return "#3301";
	}
	
}
