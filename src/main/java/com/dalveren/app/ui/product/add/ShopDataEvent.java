/*
 * Event carrying a shop id and a network request as public mutable fields for event bus
 * subscribers; the constructor sets only these two.
 */
package com.dalveren.app.ui.product.add;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.network.request.NetworkRequest;

public class ShopDataEvent
    extends EventBusEvent
{

    public long shopId;
    public NetworkRequest shopRequest;

    public ShopDataEvent(long id, boolean isHasShop, String eventType, ShopDetail result, NetworkRequest shopRequest) {
        shopId = id;
        this.shopRequest = shopRequest;
    }

}
