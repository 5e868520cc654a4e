package com.dalveren.app.web.bridge.modules;

import android.app.Activity;

import com.dalveren.app.ui.webview.CallbackRegistry;
import com.dalveren.app.util.AppUtilHelper;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.bridge.WebBridgeModule;
import com.dalveren.app.web.protocol.NavigateAppRL;
import com.google.gson.JsonObject;

import javax.inject.Inject;

/**
 * The old web bridge's app-RL navigation (the web SDK's {@code NavigateAppPathModule} is its
 * newer twin): opens the page's app RL with its parameters through the app-path helper.
 */
public class NavigateAppRLModule extends WebBridgeModule {

    @Inject
    AppUtilHelper mAppPathHelper;

    public NavigateAppRLModule(Activity activity) {
        ((CallbackRegistry) ((Provider2<?>) activity).get2()).inject(this);
    }

    @Override
    public String getBridgeName() {
        return "navigateAppRL";
    }

    @Override
    public void onBridgeCalled(String callbackId, JsonObject data) {
        NavigateAppRL request = WebRegister.GSON.fromJson(data, NavigateAppRL.class);
        if (request == null || request.getAppRL() == null) {
            sendError(callbackId, 1, "No app RL");
            return;
        }
        mAppPathHelper.navigate(request.getAppRL(), request.getParamAsString(), false);
        sendSuccess(callbackId, null);
    }
}
