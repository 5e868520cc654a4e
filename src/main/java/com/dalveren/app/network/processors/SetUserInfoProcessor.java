package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.manager.notify.HolidayModeEvent;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.shop.Account;
import com.dalveren.protocol.shop.AccountExtInfo;

import java.io.IOException;

/**
 * Handles command 67, the answer to a change of the account's settings (SetUserInfo: vacation
 * mode, public phone, notification and privacy options). The account the server returns is taken
 * into the signed-in user, which is saved and posted as SET_USER_INFO (a {@link HolidayModeEvent}
 * with the request's id); a refused or failed change posts SET_USER_INFO_ERROR.
 */
public class SetUserInfoProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseCommon response = WireProvider.WIRE.parseFrom(data, 0, len, ResponseCommon.class);
        completeRequest(response.requestid);
        if (DataMapper.unboxInt(response.errcode) != 0) {
            postError(response);
            return;
        }
        UserComponent component = ShopeeApplication.get().getComponent();
        UserInfo userInfo = component.loggedInUser();
        // the account replaces the user's fields only when it is this user's (a whole account)
        if (response.acc != null && DataMapper.unboxInt(response.acc.userid) == userInfo.getUserId()) {
            applyAccount(response.acc, userInfo);
            component.loginStore().saveUserInfo(userInfo);
        }
        EventBus.post("SET_USER_INFO", new HolidayModeEvent(response.requestid, userInfo), EventBus.BusType.NETWORK_BUS);
    }

    /** The account's fields the user holds, its ext info (vacation mode and access) included. */
    public static void applyAccount(Account account, UserInfo userInfo) {
        DBUserInfo dbUserInfo = new DBUserInfo();
        DataMapper.fillDbUserInfo(account, dbUserInfo);
        DataMapper.fillUserInfo(dbUserInfo, userInfo);
        if (account.extinfo != null) {
            try {
                byte[] extInfo = account.extinfo.toByteArray();
                DataMapper.applyAccountExtInfo(
                        WireProvider.WIRE.parseFrom(extInfo, 0, extInfo.length, AccountExtInfo.class), userInfo);
            } catch (IOException e) {
                Logger2.d(e);
            }
        }
    }

    @Override
    public void onRequestFailed(String requestId) {
        super.onRequestFailed(requestId);
        postError(new ResponseCommon.Builder().requestid(requestId).errcode(-100).build());
    }

    private static void postError(ResponseCommon response) {
        EventBus.post("SET_USER_INFO_ERROR", new EventBusEvent(
                new ResponseCommonData(response.errcode, response.err_message, response)), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 67;
    }
}
