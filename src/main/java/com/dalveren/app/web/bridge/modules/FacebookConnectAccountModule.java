package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.ui.myaccount.SocialAccounts.SocialAccountsActivity_;
import com.dalveren.app.ui.webview.CallbackRegistry;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.bridge.WebBridgeModule;
import com.google.gson.JsonObject;

import javax.inject.Inject;

/**
 * Lets a page have the user connect the account to Facebook: opens the social accounts screen
 * (where the accounts are connected) and, back from it, answers the call with the account's
 * Facebook status. Made by {@link FacebookConnectAccountModule_}; the web screen's graph fills it.
 */
public class FacebookConnectAccountModule extends WebBridgeModule {

    static final int REQUEST_CONNECT = 3701;

    @Inject
    LifecycleManager mLifeCycleManager;

    @Inject
    NetworkEventBus mDataEventBus;

    /** The call waiting for the social accounts screen to close. */
    private String pendingCallbackId;

    void injectComponent() {
        ((CallbackRegistry) ((Provider2<?>) mActivity).get2()).inject(this);
    }

    @Override
    public String getBridgeName() {
        return "facebookConnectAccount";
    }

    @Override
    public void onBridgeCalled(String callbackId, JsonObject data) {
        pendingCallbackId = callbackId;
        mActivity.startActivityForResult(new Intent(mActivity, SocialAccountsActivity_.class), REQUEST_CONNECT);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CONNECT || pendingCallbackId == null) {
            return;
        }
        String callbackId = pendingCallbackId;
        pendingCallbackId = null;
        sendSuccess(callbackId, FacebookConnectStatusModule.status(new LoginSessionManager()));
    }
}
