package com.dalveren.sz.sellersupport.chat.data.params;

import com.dalveren.sdk.bean.BaseBean;

/**
 * The product page route's data: {"shopid": …, "itemid": …}, the keys the chat's cart data uses.
 */
public class RNProductPageParams extends BaseBean {
    private final long shopid;
    private final long itemid;

    public RNProductPageParams(long shopId, long itemId) {
        this.shopid = shopId;
        this.itemid = itemId;
    }
}
