/*
 * Wraps a to-ship order whose tracking id is still being generated. It shows that notice as its
 * detail text, offers a ship-page button and a cancel button that post events with the order on
 * the inherited event bus, and builds its summary from the ship-by date. The processor's deadline
 * check decides shippability.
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

public class ShipDeadlineTrackIdOrder extends ShipDeadlineOrder{

	/**
	 * Kept because the parent's field is private; it is the order the listeners capture.
	 */
	private OrderDetail order;
	
	public ShipDeadlineTrackIdOrder(OrderDetail order) {
		super(order);
		this.order = order;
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
	                       // The detail button leads to the ship page even while the tracking id
	                       // is being generated.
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
		// Reads the ship-by date directly rather than through getShipByDeadline; zero or negative
		// gives an empty summary.
		if(order.getShipByDate() <= 0) {
			return "";
		}
		
		// Processor text wins over the formatted ship-by date, but only once a positive date
		// exists.
		String summary = ShopeeApplication.get().getComponent().orderLogicProcessor().getSummaryText(order);
        if (!TextUtils.isEmpty(summary)) return summary;
		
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
