package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.network.request.GetShopRequest;
import com.dalveren.app.util.NetworkEventBus;

/**
 * Keeps a shop's data on a page in step with the server: the stored shop is posted at once
 * (SHOP_PROFILE_LOAD on the network bus) and the server asked for the current one.
 */
public class DataSyncInteractor {

    public static final String SHOP_PROFILE_LOAD = "SHOP_PROFILE_LOAD";

    private final NetworkEventBus eventBus;
    private final ChatBadgeStore2 store;

    public DataSyncInteractor(NetworkEventBus eventBus, ChatBadgeStore2 store) {
        this.eventBus = eventBus;
        this.store = store;
    }

    public void syncShop(final int shopId) {
        ThreadExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DBShopInfo shop = store.getShopInfo(shopId);
                if (shop != null) {
                    eventBus.registerNetworkCallback(SHOP_PROFILE_LOAD, new EventBusEvent(shop));
                }
                new GetShopRequest().setShopId(shopId);
            }
        });
    }
}
