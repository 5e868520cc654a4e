package com.dalveren.app.network.processors.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.helper.LoginResponseHelper;
import com.dalveren.app.manager.notify.HolidayModeEvent;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.SetUserInfoProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

/**
 * Handles command 131, the answer to UnbindAccountRequest (a Facebook, Google or LINE account
 * unlinked from the signed-in user). The account the server returns replaces the stored sign-in
 * contacts (phone, e-mail, Facebook and LINE ids, cleared where the account no longer has them)
 * and the signed-in user's fields; the changed user is posted as SET_USER_INFO (a HolidayModeEvent
 * with the request's id), which the social accounts page reads. A refused or failed unlink posts
 * SET_USER_INFO_ERROR with the error.
 */
public class UnbindAccountProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] bytes, int len) throws IOException {
        ResponseCommon res = NetworkRegister.wire.parseFrom(bytes, 0, len, ResponseCommon.class);
        completeRequest(res.requestid);
        if (DataMapper.unboxInt(res.errcode) != 0) {
            postError(new ResponseCommonData(res.errcode, res.err_message, res));
            return;
        }
        UserComponent component = ShopeeApplication.get().getComponent();
        UserInfo userInfo = component.loggedInUser();
        if (res.acc != null && DataMapper.unboxInt(res.acc.userid) == userInfo.getUserId()) {
            LoginResponseHelper.persistLoginWithContact(res, component.userLoginStore());
            SetUserInfoProcessor.applyAccount(res.acc, userInfo);
            component.loginStore().saveUserInfo(userInfo);
        }
        EventBus.post("SET_USER_INFO", new HolidayModeEvent(res.requestid, userInfo), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onRequestFailed(String requestId) {
        super.onRequestFailed(requestId);
        // -100: no answer from the server.
        postError(new ResponseCommonData(-100, null, null));
    }

    private static void postError(ResponseCommonData error) {
        EventBus.post("SET_USER_INFO_ERROR", new EventBusEvent(error), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 131;
    }
}
