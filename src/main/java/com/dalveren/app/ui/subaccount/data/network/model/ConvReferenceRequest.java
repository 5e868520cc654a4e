/*
 * Request body holding two conversation references, one for sub-accounts and one for shop buyers,
 * each under its own serialized key. Both are set once in the constructor and never changed.
 */
package com.dalveren.app.ui.subaccount.data.network.model;

import com.google.gson.annotations.SerializedName;

public final class ConvReferenceRequest {
    @SerializedName("subaccount_subaccount_biz_conv_reference")
    private final OppositeTobUserRequest subaccountBizConvReference;
    @SerializedName("subaccount_buyer_biz_conv_reference")
    private final ShopBuyerIds buyerBizConvReference;

    public ConvReferenceRequest(OppositeTobUserRequest subaccountBizConvReference, ShopBuyerIds buyerBizConvReference) {
        super();


        this.subaccountBizConvReference = subaccountBizConvReference;
        this.buyerBizConvReference = buyerBizConvReference;
    }
}
