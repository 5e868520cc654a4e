package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.WireProvider;
import com.dalveren.protocol.action.ResponseUserInfoList;
import com.dalveren.protocol.shop.Account;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles command 63, the answer to UserInfoRequest: the asked users' accounts. Each is saved as
 * the local user info (what the order, chat, comment and friend lists read back), the signed-in
 * user's own account also into the signed-in user; the users are posted as GET_USER_INFO_LOAD (a
 * list of UserData, as the sign-in flows, privacy page, rating and chat screens take it). A refused
 * or failed fetch posts GET_USER_INFO_ERROR with its code.
 */
public class GetUserInfoProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseUserInfoList response = WireProvider.WIRE.parseFrom(data, 0, len, ResponseUserInfoList.class);
        completeRequest(response.requestid);
        int errcode = DataMapper.unboxInt(response.errcode);
        if (errcode != 0) {
            postError(errcode);
            return;
        }
        ChatBadgeStore2 userInfoStore = new ChatBadgeStore2();
        UserComponent component = ShopeeApplication.get().getComponent();
        UserInfo signedIn = component.loggedInUser();
        List<UserData> users = new ArrayList<>();
        for (Account account : response.user) {
            DBUserInfo dbUserInfo = new DBUserInfo();
            DataMapper.fillDbUserInfo(account, dbUserInfo);
            userInfoStore.saveUserInfo(dbUserInfo);
            if (signedIn.isLoggedIn() && dbUserInfo.getUserId() == signedIn.getUserId()) {
                SetUserInfoProcessor.applyAccount(account, signedIn);
                component.loginStore().saveUserInfo(signedIn);
            }
            UserData userData = new UserData();
            DataMapper.fillUserDataFromInfo(dbUserInfo, userData);
            users.add(userData);
        }
        EventBus.post("GET_USER_INFO_LOAD", new EventBusEvent(users), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onRequestFailed(String requestId) {
        super.onRequestFailed(requestId);
        // -100: no answer from the server.
        postError(-100);
    }

    private static void postError(int errcode) {
        EventBus.post("GET_USER_INFO_ERROR", new EventBusEvent(errcode), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 63;
    }
}
