/*
 * Updates shop data with an UpdateShop message as packet type 7, optionally asking for a feed
 * post.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.UpdateShop;
import com.dalveren.protocol.shop.Shop;

public class UpdateShopRequest extends NetworkRequest {
    private Shop shop;
    /**
     * Keeps its last value between calls. updateShop does not reset it, so after
     * updateShopAndPostToFeed with true, a later updateShop on the same instance still sends true.
     */
    private boolean postToFeed = false;

    @Override
    protected Packet buildPacket() {
        UpdateShop.Builder builder = new UpdateShop.Builder();

        builder.requestid(getRequestInfo().getId())
                .shop(shop)
                .post_to_feed(postToFeed);


        return new Packet(7, builder.build().toByteArray());
    }


    public void updateShop(Shop shop) {
        this.shop = shop;

        submit();
    }

    public void updateShopAndPostToFeed(Shop shop, boolean postToFeed) {
        this.shop = shop;
        this.postToFeed = postToFeed;

        submit();
    }

}
