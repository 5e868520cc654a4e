package com.dalveren.app.ui.order;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;

public class OrderEvent extends EventBusEvent {

    /**
     * The arguments are not stored; the event carries none of them.
     */
    public OrderEvent(long orderId, int position, long orderStatus) {
        super();
    }
}
