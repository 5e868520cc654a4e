/*
 * Models a to-ship order whose tracking id is being generated. It shows that notice, posts
 * "GOTO_SHIP_PAGE" from the detail button and "ORDER_CANCEL" from the second button, and builds a
 * summary from the order's ship-by date. The order logic processor's deadline check decides
 * shippability.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;

public class TrackIdGeneratingOrder extends ShipDeadlineOrder {

	/**
	 * Shadows the parent's private field with the same OrderDetail, so the listeners and
	 * getSummary can read it.
	 */
	private OrderDetail order;
	
	public TrackIdGeneratingOrder(OrderDetail orderDetail) {
		super(orderDetail);
		order = orderDetail;
	}

	@Override
	public long getOrderId() {
		return order.getOrderId();
	}

	@Override
	public String getDetailText() {
		return getString(com.dalveren.co.R.string.sp_generating_track_id_info);
	}
	
	@Override
	public OrderAction.ActionButton getDetailAction() {
		return new OrderAction.ActionButton(
	    			ShopeeApplication.get().getComponent().orderLogicProcessor().getActionText(order), 
	                0,
	                new View.OnClickListener() {
	                    
	                    @Override
	                    public void onClick(View v) {
	                       // The label comes from the processor, but the event key is fixed to the
	                       // ship page.
	                       eventBus.post("GOTO_SHIP_PAGE", new EventBusEvent(order));
	                    }
	                });
	}
	
	@Override
	public OrderAction.ActionButton getBuyAgainAction() {
		return new OrderAction.ActionButton(
				getString(com.dalveren.co.R.string.sp_txt_cancel_this_order), 
				0,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						eventBus.post("ORDER_CANCEL", new EventBusEvent(order));
					}
				});
	}
	
	@Override
	public String getSummary() {
		// A ship-by date of zero or less means there is no deadline to show, so the summary is
		// empty.
		if(order.getShipByDate() <= 0) {
			return "";
		}
		
		// Processor text, when not empty, replaces the ship-by-date template.
		String summary = ShopeeApplication.get().getComponent().orderLogicProcessor().getSummaryText(order);
        if (!TextUtils.isEmpty(summary)) return summary;
		
		// Formats the ship-by date that was already checked to be positive.
		return ResourceHelper.getFormattedString(com.dalveren.co.R.string.sp_ship_by_date, BBTimeHelper.formatDate(order.getShipByDate(), "CO"));
	}

	
	@Override
	public String getStatus() {
		return getString(com.dalveren.co.R.string.sp_label_to_ship);
	}
	
	@Override
	public boolean isShippable() {
        return ShopeeApplication.get().getComponent().orderLogicProcessor().isDeadlineNear(order);
	}
}
