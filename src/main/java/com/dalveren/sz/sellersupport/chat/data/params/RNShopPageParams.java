package com.dalveren.sz.sellersupport.chat.data.params;

import com.dalveren.sdk.bean.BaseBean;

/**
 * The shop page route's data: {"shopid": …}.
 */
public class RNShopPageParams extends BaseBean {
    private final long shopid;

    public RNShopPageParams(long shopId) {
        this.shopid = shopId;
    }
}
