/*
 * Requests offers by id as command 203, optionally scoped to one shop; each request method stores
 * its inputs and submits, and buildPacket reads them into the GetOffer message.
 */
package com.dalveren.app.network.request.chatP2P;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetOffer;

import java.util.List;

public class GetOfferRequest extends NetworkRequest {

    private List<Long> offerIds;
    /**
     * Stays null when only requestOffers is used, so the shop_id field is left unset; a reused
     * instance keeps a shop id from an earlier requestShopOffers call.
     */
    private Integer shopId = null;

    @Override
    protected Packet buildPacket() {
        GetOffer.Builder builder = new GetOffer.Builder();
        builder.requestid(getRequestInfo().getId())
                .offerid(offerIds)
                .shop_id(shopId)
                .build();

        return new Packet(203,
                builder.build().toByteArray());
    }

    public void requestShopOffers(int shopId, List<Long> ids){
        this.shopId = shopId;
        this.offerIds = ids;
        submit();
    }

    public void requestOffers(List<Long> ids) {
        this.offerIds = ids;
        submit();
    }
}
