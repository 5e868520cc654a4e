package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.friends.FriendsModule;

import java.util.Collections;

/**
 * The shop and user info interactor the account and shop-setting graphs make (through
 * {@link SocialAccountsInteractorFactory}): the user and shop stored on the device, posted as the
 * loaded user (GET_USER_INFO_LOAD, a list of one {@link UserData}) and the shop
 * (SHOP_INFO_FETCHED, a {@link ShopDetail}), the same events the fetched ones come under. What is
 * not stored yet is left to the server request the screens send beside it. The shop detail is
 * built as {@link GetFriendInfoInteractor2} builds it, from the same stores.
 */
public class AccountInteractor extends BaseInteractor {
    private final ChatBadgeStore2 userStore;
    private final SettingConfigStore settingConfigStore;
    private int userId;
    private int shopId;

    public AccountInteractor(NetworkEventBus eventBus, ChatBadgeStore2 userStore,
            SettingConfigStore settingConfigStore, FriendsModule friendsModule) {
        super(eventBus);
        this.userStore = userStore;
        this.settingConfigStore = settingConfigStore;
    }

    /** Loads the user and the shop; the request id is the caller's and is not sent anywhere. */
    public void fetchInfo(int userId, int shopId, RequestId requestId) {
        this.userId = userId;
        this.shopId = shopId;
        execute();
    }

    /** The shop settings' name for {@link #fetchInfo}. */
    public void requestShopDetail(int userId, int shopId, RequestId requestId) {
        fetchInfo(userId, shopId, requestId);
    }

    /** The chat settings' name for {@link #fetchInfo}. */
    public void loadShopDetail(int userId, int shopId, RequestId requestId) {
        fetchInfo(userId, shopId, requestId);
    }

    @Override
    protected void onExecute() {
        DBUserInfo userInfo = userStore.getUserInfo(userId);
        if (userInfo == null) {
            return;
        }
        UserData userData = new UserData();
        DataMapper.fillUserDataFromInfo(userInfo, userData);
        eventBus.post("GET_USER_INFO_LOAD", Collections.singletonList(userData));

        DBShopInfo shopInfo = userStore.getShopInfo(shopId);
        if (shopInfo != null) {
            ShopDetail shopDetail = new ShopDetail();
            DataMapper.fillShopDetail(shopInfo, userInfo, shopDetail, settingConfigStore);
            eventBus.post("SHOP_INFO_FETCHED", shopDetail);
        }
    }

    @Override
    protected String getName() {
        return "AccountInteractor";
    }
}
