package com.dalveren.app.web.bridge.modules;

import android.app.Activity;

import com.dalveren.app.network.http.api.UserAccountApi;
import com.dalveren.app.network.http.data.user.UserAccessTokenRequest;
import com.dalveren.app.network.http.data.user.UserAccessTokenResponse;
import com.dalveren.app.ui.webview.CallbackRegistry;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.bridge.WebBridgeModule;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import dagger.Lazy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Gives a page the signed-in user's auth code from the core account service (the user access
 * token; the session cookie names the user).
 */
public class RequestAuthCodeFromCoreAuthModule extends WebBridgeModule {

    @Inject
    Lazy<UserAccountApi> userAPI;

    private final CompositeDisposable requests = new CompositeDisposable();

    public RequestAuthCodeFromCoreAuthModule(Activity activity) {
        ((CallbackRegistry) ((Provider2<?>) activity).get2()).inject(this);
    }

    @Override
    public String getBridgeName() {
        return "requestAuthCodeFromCoreAuth";
    }

    @Override
    public void onBridgeCalled(String callbackId, JsonObject data) {
        requests.add(userAPI.get().getUserAccessToken(new UserAccessTokenRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> answer(callbackId, response),
                        error -> sendError(callbackId, 1, String.valueOf(error.getMessage()))));
    }

    private void answer(String callbackId, UserAccessTokenResponse response) {
        if (!response.isSuccess() || response.getData() == null) {
            sendError(callbackId, response.getCode(), response.errorMsg);
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("authCode", response.getData().getAccessToken());
        sendSuccess(callbackId, result);
    }

    @Override
    public void onDestroy() {
        requests.clear();
        super.onDestroy();
    }
}
