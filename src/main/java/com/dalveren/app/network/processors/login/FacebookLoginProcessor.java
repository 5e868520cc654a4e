/*
 * Handles login replies that are finished with login type 0. On errcode 0 it first notifies the
 * account-flow presenter if it is active, then calls the shared LoginResultHandler.completeLogin.
 * Errcode 1 posts FACEBOOK_LOGIN_REGISTER with the raw response, and any other code posts
 * FACEBOOK_LOGIN_FAIL.
 */
package com.dalveren.app.network.processors.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.auth2.flow.AccountFlowPresenter;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class FacebookLoginProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] bytes, int len) throws IOException {
        ResponseCommon res = NetworkRegister.wire.parseFrom(bytes, 0, len, ResponseCommon.class);

        completeRequest(res.requestid);

        if (res.errcode == 0) {
            // The presenter sees the response before completeLogin, which persists the user and
            // posts the login events.
            if (AccountFlowPresenter.isActiveStatic()) {
                AccountFlowPresenter.onResponseStatic(res);
            }

            getLoginProcessor().completeLogin(res, 0);
        } else if (res.errcode == 1) {
            EventBus.post("FACEBOOK_LOGIN_REGISTER", new com.ixtefen.android.appkit.eventbus.EventBusEvent(res),
                    EventBus.BusType.NETWORK_BUS);
        } else {
            postLoginFail(res);
        }
    }

    @Override
    public void onRequestFailed(String requestId) {
        // A request failure skips this class's own fail event and goes to the shared LOGIN_FAIL
        // path through postLoginError, keeping the failed request id in the response.
        ResponseCommon res = new ResponseCommon.Builder()
                .requestid(requestId)
                .errcode(-100)
                .build();

        getLoginProcessor().postLoginError(res);
    }

    private void postLoginFail(ResponseCommon res) {
        EventBus.post("FACEBOOK_LOGIN_FAIL",
                new com.ixtefen.android.appkit.eventbus.EventBusEvent(new ResponseCommonData(res.errcode, res.err_message, res)),
                EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Asks the application component for a handler on each call; this class holds no reference to
     * one.
     */
    private LoginProcessor.LoginResultHandler getLoginProcessor() {
        return ShopeeApplication.get().getComponent().newLoginProcessor();
    }

    @Override
    public int getCommandId() {
        return 77;
    }
}
