package com.dalveren.app.ui.order;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;

public class OrderEvent extends EventBusEvent {

    /**
     * The arguments are not stored; the event carries none of them.
     */
    public OrderEvent(long orderId, int position, long orderStatus) {
        super();
    }

    /** An order list saved under a key (ORDER_LIST_SAVED): the key is the event's data. */
    public OrderEvent(Object key) {
        super(key);
    }

    /**
     * An order rated (ORDER_RATE_SUCCESS): the rating request's id is the event's data; the two
     * values cached for the request are not stored.
     */
    public OrderEvent(int first, int second, String requestId) {
        super(requestId);
    }
}
