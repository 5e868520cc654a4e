/*
 * Reports a shop item with a free-text reason, as command 29. setItem stores the shop, item and
 * reason and submits in one step.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.ReportItem;

public class ReportItemRequest extends NetworkRequest {
    private long itemId;
    private int shopId;
    private String reason;

    @Override
    protected Packet buildPacket() {
        ReportItem.Builder builder = new ReportItem.Builder();
        builder.requestid(getRequestInfo().getId()).shopid(shopId).itemid(itemId).reason(reason);
        return new Packet(29, builder.build().toByteArray());
    }

    public void setItem(int shopId, long itemId, String reason) {
        this.shopId = shopId;
        this.itemId = itemId;
        this.reason = reason;
        submit();
    }
}
