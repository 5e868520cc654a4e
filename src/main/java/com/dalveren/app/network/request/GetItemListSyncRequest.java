/*
 * Sends the same GetItemList query on command 5 as the paged list request. Here the country is
 * fixed to "CO" and there is no no_banned flag. buildPacket records a counter keyed by the request
 * id and caches the request before building. setQuery only stores the fields and does not call
 * submit.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.protocol.action.GetItemList;

public class GetItemListSyncRequest extends NetworkRequest {

    private int shopId;
    private int offset;
    private int limit;
    private boolean reverse;
    private int type;

    @Override
    protected Packet buildPacket() {
        // Maps this request's id to its list type, written before the packet is built.
        TransientCache.getInstance().putCounter(getRequestInfo().getId(), type);
        TransientCache.getInstance().putRequest(this);
        GetItemList.Builder builder = new GetItemList.Builder();
        builder.requestid(getRequestInfo().getId())
                .country("CO")
                .type(type)
                .shopid(shopId)
                .limit(limit)
                .offset(offset)
                .reverse(reverse);
        return new Packet(5, builder.build().toByteArray());
    }

    public int getListType() {
        return type;
    }

    public void setQuery(int shopId, int offset, int limit, boolean reverse, int type) {
        this.shopId = shopId;
        this.offset = offset;
        this.limit = limit;
        this.reverse = reverse;
        this.type = type;
    }
}
