/*
 * Models a seller's to-ship order as row texts, a ship button, a cancel button, a deadline summary
 * and a shippable flag. The ship label, the preferred summary wording and the shippable decision
 * all come from the app-wide order logic processor, which is fed the stored OrderDetail. Clicks
 * only post events (GOTO_SHIP_PAGE, ORDER_CANCEL) carrying that order. The body matches
 * ShipOutOrderItem line for line, so a change here usually belongs in both.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class ShipOutCourierItem extends ShipDeadlineOrder {
	private OrderDetail orderDetail;

	public ShipOutCourierItem(OrderDetail orderDetail) {
		super(orderDetail);
		this.orderDetail = orderDetail;
	}

	@Override
	public long getOrderId() {
		return orderDetail.getOrderId();
	}

	@Override
	public String getDetailText() {
		return getString(R.string.sp_buyer_wait_ship);
	}

	@Override
	public OrderAction.ActionButton getDetailAction() {
		// The label is taken from the processor; the click posts GOTO_SHIP_PAGE with the order.
		return new OrderAction.ActionButton(ShopeeApplication.get().getComponent().orderLogicProcessor().getShipActionText(orderDetail), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eventBus.post("GOTO_SHIP_PAGE", new EventBusEvent(orderDetail));
			}
		});
	}

	@Override
	public OrderAction.ActionButton getBuyAgainAction() {
		return new OrderAction.ActionButton(getString(R.string.sp_txt_cancel_this_order), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eventBus.post("ORDER_CANCEL", new EventBusEvent(orderDetail));
			}
		});
	}

	@Override
	public String getSummary() {
		// A ship-by date of 0 or below counts as unset. It yields an empty summary before the
		// processor is asked.
		if (orderDetail.getShipByDate() <= 0) {
			return "";
		}
		String message = ShopeeApplication.get().getComponent().orderLogicProcessor().getShipSummary(orderDetail);
		// The processor's text wins when it is non-empty. For null or "" the fallback puts the
		// formatted ship-by date into the ship-out-by-day string; the check above ensures that
		// date is positive.
		if (!TextUtils.isEmpty(message)) {
			return message;
		} else {
			return ResourceHelper.formatString(R.string.sp_ship_out_by_day,
					BBTimeHelper.formatDate(orderDetail.getShipByDate(), "CO"));
		}
	}

	@Override
	public String getStatus() {
		return getString(R.string.sp_label_to_ship);
	}

	@Override
	public boolean isShippable() {
		// Fully delegated to the processor, with no local check of the ship-by date.
		return ShopeeApplication.get().getComponent().orderLogicProcessor().isShippable(orderDetail);
	}
}
