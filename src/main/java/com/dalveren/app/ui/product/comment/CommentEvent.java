/*
 * Event-bus payload that carries a shop id, an item id and a time value, each set once in the
 * constructor and exposed as a public final field.
 */
package com.dalveren.app.ui.product.comment;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;

public class CommentEvent extends EventBusEvent {

    public final int shopId;
    public final long itemId;
    public final long time;

    public CommentEvent(int shopId, long itemId, long time) {
        this.shopId = shopId;
        this.itemId = itemId;
        this.time = time;
    }
}
