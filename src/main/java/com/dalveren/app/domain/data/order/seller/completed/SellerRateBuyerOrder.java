/*
 * Presents a completed order still waiting for the seller to rate the buyer. The detail text and
 * summary both embed the order's rate-by date, formatted with BBTimeHelper, and the footer warns
 * what happens without a rating. The rate button posts ORDER_SELLER_RATE with the order for a
 * subscriber to open rating.
 */
package com.dalveren.app.domain.data.order.seller.completed;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class SellerRateBuyerOrder extends OrderAction {

	private OrderDetail orderDetail;
	
	public SellerRateBuyerOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail = orderDetail;
	}

	@Override
	public long getOrderId() {
		return orderDetail.getOrderId();
	}
	
	@Override
	public String getDetailText() {
		// A rate-by date of zero or less is never formatted; the detail text is then an empty
		// string.
		if(orderDetail.getRateByDate()<=0){
			return "";
		}
		return ResourceHelper.getFormattedString(R.string.sp_seller_2_rate_buyer, BBTimeHelper.formatDate(orderDetail.getRateByDate(), "CO"));
	}

	@Override
	public ActionButton getDetailAction() {
		return new ActionButton(getString(R.string.sp_label_rate), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole OrderDetail travels in the event so that the subscriber has the order
				// it needs for rating.
				eventBus.post("ORDER_SELLER_RATE", new EventBusEvent(orderDetail));
			}
		});
	}

	@Override
	public String getSummary() {
		// This applies the same guard as getDetailText, so a date of 0 or below also gives an
		// empty summary.
		if(orderDetail.getRateByDate()<=0){
			return "";
		}
		return ResourceHelper.getFormattedString(R.string.sp_rate_buyer_by_day, BBTimeHelper.formatDate(orderDetail.getRateByDate(), "CO"));
	}
	
	@Override
	public String getStatus() {
		return getString(R.string.sp_tab_seller_completed);
	}

	@Override
	public String getFooter() {
		return getString(R.string.sp_if_u_no_rate_buyer);
	}
}
