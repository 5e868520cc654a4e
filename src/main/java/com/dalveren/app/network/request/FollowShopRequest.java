/*
 * Follows one shop with packet type 40. followShop stores the shop id and submits, and buildPacket
 * sends it with this request's id.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.FollowShop;

public class FollowShopRequest extends NetworkRequest {
    private int shopId;

    @Override
    protected Packet buildPacket() {
        FollowShop.Builder builder = new FollowShop.Builder();
        builder.requestid(getRequestInfo().getId())
                .shopid(shopId);

        return new Packet(40, builder.build().toByteArray());
    }

    public void followShop(int shopId) {
        this.shopId = shopId;

        submit();
    }
}
