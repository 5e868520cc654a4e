package com.dalveren.app.web.bridge.modules;

import android.text.TextUtils;

import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.http.api.FacebookGraphApi;
import com.dalveren.app.ui.webview.CallbackRegistry;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.bridge.WebBridgeModule;
import com.google.gson.JsonObject;

import javax.inject.Inject;

/**
 * Tells a page whether the signed-in account is connected to Facebook (the account's Facebook
 * id). Made by {@link FacebookConnectStatusModule_}; the web screen's graph fills it.
 */
public class FacebookConnectStatusModule extends WebBridgeModule {

    @Inject
    LoginSessionManager loginManager;

    @Inject
    FacebookGraphApi mFacebookGraphAPI;

    void injectComponent() {
        ((CallbackRegistry) ((Provider2<?>) mActivity).get2()).inject(this);
    }

    @Override
    public String getBridgeName() {
        return "facebookConnectStatus";
    }

    @Override
    public void onBridgeCalled(String callbackId, JsonObject data) {
        sendSuccess(callbackId, status(loginManager));
    }

    /** {connected, fbId} of the signed-in account. */
    static JsonObject status(LoginSessionManager loginManager) {
        String fbId = loginManager.getFbId();
        JsonObject status = new JsonObject();
        status.addProperty("connected", !TextUtils.isEmpty(fbId));
        status.addProperty("fbId", fbId == null ? "" : fbId);
        return status;
    }
}
