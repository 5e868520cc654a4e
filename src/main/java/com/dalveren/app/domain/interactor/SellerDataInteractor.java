package com.dalveren.app.domain.interactor;

import com.dalveren.app.network.request.GetShopRequest;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The seller's data an order screen shows: the shop of an order is asked of the server, whose
 * answer the shop processors store and announce on the network bus.
 */
public class SellerDataInteractor {

    final NetworkEventBus eventBus;

    public SellerDataInteractor(NetworkEventBus eventBus) {
        this.eventBus = eventBus;
    }

    /** Asks the server for the shop (a shop id of 0 or less names none). */
    public void loadShop(int shopId) {
        if (shopId > 0) {
            new GetShopRequest().setShopId(shopId);
        }
    }
}
