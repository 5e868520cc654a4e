package com.dalveren.react.sdk.bridge.modules.ui.tab;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;
import com.dalveren.react.sdk.bridge.protocol.DimActionBarRequest;
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest;
import com.dalveren.react.sdk.util.GsonUtil;

/**
 * GATab: a React page inside a tab dims the tab bar, asks whether the tab bar is animating and
 * switches a tab's icon. The current activity (the tab screen) answers through the helper.
 */
public abstract class TabModule extends ReactBaseModule<TabModuleHelper> {

    public static final String NAME = "GATab";

    public TabModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void dimTabBar(final int reactTag, String data, final Promise promise) {
        final DimActionBarRequest request = GsonUtil.GSON.fromJson(data, DimActionBarRequest.class);
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                TabModuleHelper helper = getHelper();
                if (helper != null) {
                    helper.dimTabBar(activity, reactTag, request, new PromiseResolver<>(promise));
                }
            }
        });
    }

    @ReactMethod
    public void isShowingAnimation(int reactTag, String data, final Promise promise) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TabModuleHelper helper = getHelper();
                if (helper != null) {
                    helper.getTabShowingAnimation(getCurrentActivity(), new PromiseResolver<>(promise));
                }
            }
        });
    }

    @ReactMethod
    public void switchTabIcon(int reactTag, String data, final Promise promise) {
        final SwitchTabIconRequest request = GsonUtil.GSON.fromJson(data, SwitchTabIconRequest.class);
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TabModuleHelper helper = getHelper();
                if (helper != null) {
                    helper.switchTabIcon(getCurrentActivity(), request, new PromiseResolver<>(promise));
                }
            }
        });
    }
}
