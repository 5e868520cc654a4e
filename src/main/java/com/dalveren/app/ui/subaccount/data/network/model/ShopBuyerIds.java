/*
 * Immutable pair of shop and buyer ids, set once in the constructor and nested in
 * ConvReferenceRequest.
 */
package com.dalveren.app.ui.subaccount.data.network.model;

import com.google.gson.annotations.SerializedName;

public final class ShopBuyerIds {
    @SerializedName("shop_id")
    private final int shopId;
    @SerializedName("buyer_id")
    private final int buyerId;

    public ShopBuyerIds(int shopId, int buyerId) {
        super();
        this.shopId = shopId;
        this.buyerId = buyerId;
    }
}
