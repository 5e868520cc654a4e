package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.f;
import com.dalveren.protocol.action.FollowShop;

public class FollowShopRequest extends NetworkRequest {
    private int shopId;

    @Override
    protected f buildPacket() {
        FollowShop.Builder builder = new FollowShop.Builder();
        builder.requestid(getRequestInfo().getId())
                .shopid(shopId);

        return new f(40, builder.build().toByteArray());
    }

    /**
     * Sets the shop id that buildPacket reads, then sends at once as packet type 40.
     */
    public void followShop(int shopId) {
        this.shopId = shopId;

        submit();
    }
}
