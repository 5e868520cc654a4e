/*
 * React Native bridge module exposed to JavaScript as GASeaBankSdk. Its three React methods report
 * whether the SDK can be opened, start the market-page entry flow and open the SDK home page. The
 * two entry methods run their work through ThreadUtils.execute and report back only by resolving
 * the promise. TAG is shared as the log tag by the entry task and its observers.
 */
package com.dalveren.bke.biz.sdk.rn;

import android.app.Activity;

import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.bke.biz.sdk.SeaBankSDK;
import com.dalveren.bke.biz.sdk.interfaces.EnterHomePageListener;
import com.dalveren.bke.lib.compactmodule.util.ReturnData;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.utils.util.ThreadUtils;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;

import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name = SeaBankSdkModule.NAME)
public class SeaBankSdkModule extends ReactBaseActivityResultModule {

    /**
     * JavaScript uses this name to look the module up; getName and the ReactModule annotation both
     * use it.
     */
    public static final String NAME = "GASeaBankSdk";
    public static final String TAG = "SeaBankSdkModule";

    public SeaBankSdkModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * The activity the React page runs in, for the entry tasks and observers this module starts
     * (React's own getter is protected to its package).
     */
    public Activity currentActivity() {
        return getCurrentActivity();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public ReactBaseModuleHelper initHelper(IReactHost host) {
        return null;
    }

    @ReactMethod
    public void canOpenSeaBank(Promise promise) {
        LogFacade.debug(TAG, "GASeaBankSdk canOpenSeaBank get called");
        JSONObject result = new JSONObject();
        try {
            // The promise resolves with a JSON string such as {"result":1}, not a map, so the
            // caller must parse it; if put fails, the exception is logged and "{}" is resolved.
            result.put("result", SeaBankSDK.getInstance().canOpenSeaBank() ? 1 : 0);
        } catch (JSONException e) {
            LogFacade.warn(TAG, "" + Log.getStackTraceString(e));
        }
        if (promise != null) {
            promise.resolve(result.toString());
        }
    }

    @ReactMethod
    public void enterFromMarketPage(String json, Promise promise) {
        LogFacade.debug(TAG, "enterFromMarketPage");
        // All branching happens inside MarketEntryTask and this method only schedules it, so the
        // promise may resolve after the method returns.
        ThreadUtils.execute(new MarketEntryTask(this, json, promise));
    }

    @ReactMethod
    public void enterHomePage(Promise promise) throws IllegalArgumentException {
        LogFacade.debug(TAG, "GASeaBankSdk enterHomepage get called");
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                SeaBankSDK.getInstance().enterHomePage(getCurrentActivity(), new EnterHomePageListener() {
                    @Override
                    public void onSyncEndAndStartEnterPage() {
                        if (promise != null) {
                            PromiseResolver<ReturnData> resolver = new PromiseResolver<>(promise);
                            // Success resolves a default ReturnData, whereas the market entry path
                            // resolves with an explicit 200 and an empty message.
                            resolver.resolve(new ReturnData());
                        }
                    }

                    @Override
                    public void onSyncUserStatusFailed(int code, String message) {
                        if (promise != null) {
                            PromiseResolver<ReturnData> resolver = new PromiseResolver<>(promise);
                            // Sync failures resolve the promise with the SDK's code and message
                            // instead of rejecting it.
                            resolver.resolve(new ReturnData(code, message));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
