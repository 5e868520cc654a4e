/*
 * Represents an order whose buyer asked to cancel and which awaits the seller's response; its
 * button posts "ORDER_GOTO_RESPONSE_CANCEL". Both the summary and shippability shift the order's
 * cancel due date by a configured number of whole days, read from the settings store on every
 * call.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;

public class CancelRequestOrder extends ShipDeadlineOrder{

	private OrderDetail order;
	
	public CancelRequestOrder(OrderDetail orderDetail) {
		super(orderDetail);
		this.order = orderDetail;
	}

	@Override
	public OrderAction.ActionButton getDetailAction() {
		return new OrderAction.ActionButton(
				ResourceHelper.getString(com.dalveren.co.R.string.sp_label_respond), 
				0,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						eventBus.post("ORDER_GOTO_RESPONSE_CANCEL", new EventBusEvent(order));
					}
				});
	}
	
	@Override
	public String getSummary() {
		// A cancel due date of zero or less gives an empty summary and skips the offset lookup.
		if(order.getCancelDueDate() <= 0) return "";
		
		int offset = ShopeeApplication.get().getComponent().settingConfigStore().getCancellationDueDateOffSet();
		// The offset is in days and converts to seconds; with an offset of 2, 172800 seconds are
		// added to the due date before formatting.
		String dueDate = BBTimeHelper.formatDate(order.getCancelDueDate() + offset * 24 * 60 * 60, "CO");
		
		return ResourceHelper.getFormattedString(
				com.dalveren.co.R.string.order_list_response_cancellation, 
				dueDate);
	}
	
	@Override
	public String getStatus() {
		return getString(com.dalveren.co.R.string.order_list_cancellation_requested);
	}
	
	@Override
	public boolean isShippable() {
		int offset = ShopeeApplication.get().getComponent().settingConfigStore().getCancellationDueDateOffSet();
		int dueTime = order.getCancelDueDate() + offset * 24 * 60 * 60;
		// True once the current time passes one day before the shifted due time; for a due date of
		// 1000000 and an offset of 1, dueTime is 1086400 and this turns true after 1000000.
		return BBTimeHelper.currentTimeSeconds() > (dueTime - 24 * 60 * 60);
	}
}
