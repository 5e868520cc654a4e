package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.domain.interactor.DataSyncInteractor;
import com.dalveren.app.network.WireProvider;
import com.dalveren.protocol.action.ResponseShopInfo;

import java.io.IOException;

/**
 * Handles replies to command 8 (GetShopRequest: the shop, chat and privacy settings, the income
 * list, the social accounts and the shop pages ask for the shop beside the stored one they show).
 * The shop is stored, so the settings that save from the stored shop find it, then posted as the
 * stored shop is posted: SHOP_PROFILE_LOAD with the stored bean and, when its owner is stored,
 * SHOP_INFO_FETCHED with the {@link ShopDetail} built as AccountInteractor builds it. A reply with
 * an error code or without a shop changes nothing.
 */
public class GetShopProcessor extends BaseProcessor {

    private ChatBadgeStore2 store;

    private ChatBadgeStore2 getStore() {
        if (store == null) {
            store = new ChatBadgeStore2();
        }
        return store;
    }

    @Override
    public void onResponse(byte[] buff, int length) throws IOException {
        ResponseShopInfo response = WireProvider.WIRE.parseFrom(buff, 0, length, ResponseShopInfo.class);
        completeRequest(response.requestid);
        if ((response.errcode != null && response.errcode != 0) || response.shop == null) {
            return;
        }
        DBShopInfo shopInfo = new DBShopInfo();
        DataMapper.fillDbShopInfo(response.shop, DataMapper.unboxInt(response.score),
                DataMapper.unboxBoolean(response.followed), response.max_image_count, shopInfo);
        ChatBadgeStore2 shopStore = getStore();
        shopStore.saveShopInfo(shopInfo);
        EventBus.post(DataSyncInteractor.SHOP_PROFILE_LOAD, new EventBusEvent(shopInfo), EventBus.BusType.NETWORK_BUS);

        DBUserInfo owner = shopStore.getUserInfo(shopInfo.getUserId());
        if (owner != null) {
            ShopDetail shopDetail = new ShopDetail();
            DataMapper.fillShopDetail(shopInfo, owner, shopDetail,
                    ShopeeApplication.get().getComponent().settingConfigStore());
            EventBus.post("SHOP_INFO_FETCHED", new EventBusEvent(shopDetail), EventBus.BusType.NETWORK_BUS);
        }
    }

    @Override
    public int getCommandId() {
        return 8;
    }
}
