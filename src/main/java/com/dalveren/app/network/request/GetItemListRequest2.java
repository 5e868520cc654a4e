/*
 * Requests one page of a shop's item list of a given type, as command 5. setParams fills every
 * query field and submits. buildPacket first puts the request into TransientCache, so its offset
 * and list type can be read back later, and then builds the GetItemList query.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.protocol.action.GetItemList;

public class GetItemListRequest2 extends NetworkRequest {

    private int shopId;
    private int offset;
    private int limit;
    /**
     * Stays "CO", since no setter changes it.
     */
    private String country = "CO";
    private boolean reverse;
    private boolean noBanned;
    private int type;

    @Override
    protected Packet buildPacket() {
        // The request is cached when its packet is built, before the query is assembled.
        TransientCache.getInstance().putRequest(this);
        GetItemList.Builder builder = new GetItemList.Builder();
        builder.requestid(getRequestInfo().getId())
                .country(country)
                .type(type)
                .shopid(shopId)
                .limit(limit)
                .no_banned(noBanned)
                .offset(offset)
                .reverse(reverse);
        return new Packet(5, builder.build().toByteArray());
    }

    public int getOffset() {
        return offset;
    }

    public int getListType() {
        return type;
    }

    /**
     * Type is the first parameter even though it is the last field assigned, so callers must pass
     * it first.
     */
    public void setParams(int type, int shopId, int offset, int limit, boolean reverse, boolean noBanned) {
        this.shopId = shopId;
        this.offset = offset;
        this.limit = limit;
        this.reverse = reverse;
        this.type = type;
        this.noBanned = noBanned;
        submit();
    }
}
