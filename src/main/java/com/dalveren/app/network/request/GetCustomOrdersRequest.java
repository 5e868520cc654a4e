/*
 * Fetches a page of a user's custom orders, sent as command 32. setParams stores the user, offset
 * and limit, registers the request and then submits it. getOffset and getUserId let the reply
 * handler recover what was asked.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.GetCustomOrders;

public class GetCustomOrdersRequest extends NetworkRequest {
    private int userId;
    private int offset;
    private int limit;

    @Override
    protected Packet buildPacket() {
        GetCustomOrders.Builder builder = new GetCustomOrders.Builder();
        builder.requestid(getRequestInfo().getId()).offset(offset).limit(limit).userid(userId);
        return new Packet(32, builder.build().toByteArray());
    }

    public int getOffset() {
        return offset;
    }

    public int getUserId() {
        return userId;
    }

    public void setParams(int userId, int offset, int limit) {
        this.userId = userId;
        this.offset = offset;
        this.limit = limit;
        // registered so that its processor reads the customer and offset back
        register();
        submit();
    }
}
