/*
 * Fetches one item by shop id and item id through the message path, supplying a GetItemDetail
 * message and packet type 4 for NetworkRequest.send to wrap.
 */
package com.dalveren.app.network.request;

import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.protocol.action.GetItemDetail;
import com.squareup.wire.Message;

public class ItemDetailRequest extends NetworkRequest implements CompatRequest {
    private int shopId;
    private long itemId;

    public ItemDetailRequest(int shopId, long itemId) {
        this.shopId = shopId;
        this.itemId = itemId;
    }



    @Override
    public Message buildMessage() {
        GetItemDetail.Builder builder = new GetItemDetail.Builder();

        // need_deleted_items is always true; no constructor argument changes it.
        builder.requestid(getRequestInfo().getId())
                .shopid(shopId)
                .itemid(itemId)
                .need_deleted_items(true);

        return builder.build();
    }

    @Override
    public int getPacketType() {
        return 4;
    }
}
