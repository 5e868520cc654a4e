/*
 * React Native module that reports whether a Facebook access token is present and starts linking a
 * Facebook account. getFacebookStatus answers at once. linkToFacebook stores its promise resolver
 * in a shared field and hands off to a FacebookConnectionHandler, whose callback later resolves
 * that stored resolver with success or "BindAccountError". Activity results are forwarded to the
 * same handler so the flow it starts can finish.
 */
package com.dalveren.app.react.modules.app.thirdpartyaccount;

import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.dalveren.app.facebook.FacebookManager;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.facebookconnection.FacebookConnectionHandler;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;
import com.dalveren.navigator.JsonModel;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;

public class ThirdPartyAccountModule extends ReactBaseActivityResultModule<ThirdPartyAccountHelper> {

    private static final String TAG = "ThirdPartyAccountModule";

    private static final String NAME = "ThirdPartyAccountModule";

    LifecycleManager mLifeCycleManager;

    NetworkEventBus mDataEventBus;

    /**
     * Resolver of the latest linkToFacebook call; a newer call replaces it, and the handler
     * callback resolves whichever one is stored.
     */
    private PromiseResolver<DataResponse<JsonModel>> mPromiseResolver;

    /**
     * The progress callbacks are empty, so no progress UI is shown while linking.
     */
    private FacebookConnectionHandler mFbConnectAccountHandler = new FacebookConnectionHandler(mLifeCycleManager, mDataEventBus,
            new FacebookConnectionHandler.FacebookConnectionCallback() {

                @Override
                public void showProgress() {

                }

                @Override
                public void hideProgress() {

                }

                @Override
                public void onSuccess(String msg) {
                    if (mPromiseResolver != null) {
                        mPromiseResolver.resolve(DataResponse.success());
                    }
                }

                @Override
                public void onError(int errorMsgResId) {
                    // On error the Facebook session is logged out first, and the toast appears
                    // only when a link request is pending.
                    FacebookManager.getInstance().logout();
                    if (mPromiseResolver != null) {
                        mPromiseResolver.resolve(DataResponse.error("BindAccountError"));
                        ToastManager.getInstance().showResourceToast(R.string.sp_facebook_bind_error);
                    }
                }
            });

    public ThirdPartyAccountModule(Context reactContext) {
        // The given Context is cast, so it must be a ReactApplicationContext or construction
        // throws ClassCastException.
        super((ReactApplicationContext) reactContext);
    }

    @ReactMethod
    public void getFacebookStatus(int sessionId, String baseData, Promise promise) {
        PromiseResolver<DataResponse<JsonModel>> promiseResolver = new PromiseResolver<>(promise);
        try {
            // Linked means a current access token exists; sessionId and baseData are not used.
            boolean hasLink = AccessToken.getCurrentAccessToken() != null;
            promiseResolver.resolve(DataResponse.success(new FacebookStatusResponse(hasLink)));
        } catch (Exception e) {
            promiseResolver.resolve(DataResponse.error(e.getMessage()));
        }
    }

    @ReactMethod
    public void linkToFacebook(int sessionId, String baseData, Promise promise) {
        PromiseResolver<DataResponse<JsonModel>> promiseResolver = new PromiseResolver<>(promise);
        try {
            // Stored before connect so that a callback fired during or after connect finds it.
            mPromiseResolver = promiseResolver;
            mFbConnectAccountHandler.connect(getCurrentActivity());
        } catch (Exception e) {
            // Only exceptions thrown synchronously by connect land here; later failures arrive
            // through onError.
            promiseResolver.resolve(DataResponse.error(e.getMessage()));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded unfiltered, leaving any request-code check to the handler.
        mFbConnectAccountHandler.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public ThirdPartyAccountHelper initHelper(IReactHost activity) {
        return new ThirdPartyAccountHelper();
    }

    @Override
    public String getName() {
        return NAME;
    }
}
