package com.dalveren.sz.bizcommon.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.dalveren.navigator.NavigationIntent;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.react.ReactDelegate;
import com.dalveren.sdk.modules.ui.react.ReactContainer;

/**
 * A business screen that can host React views: it reads its page params from the navigator's
 * intent, and takes the app's React delegate with a container made for it (null when the app has
 * no React delegate), to which it hands its lifecycle, results and permission answers, as the
 * app's React host screen does.
 */
public class BaseActivity extends Activity implements IReactHost {

    protected ReactDelegate reactProvider;
    protected ReactContainer sdkBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactProvider = ShopeeSdk.getModules().getReact();
        if (reactProvider != null) {
            sdkBridge = reactProvider.createContainer(this);
        }
    }

    /** The params the screen was opened with (an empty object when none were given). */
    public JsonObject getPageParams() {
        return new NavigationIntent(getIntent()).getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdkBridge != null) {
            sdkBridge.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sdkBridge != null) {
            sdkBridge.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sdkBridge != null) {
            sdkBridge.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sdkBridge != null) {
            sdkBridge.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (sdkBridge != null) {
            sdkBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public ReactBaseModuleHelper getHelper(String key) {
        return sdkBridge != null ? sdkBridge.getHelper(key) : null;
    }

    @Override
    public int getReactTag() {
        return sdkBridge != null ? sdkBridge.getReactTag() : 0;
    }

    @Override
    public Object getShopeeHost() {
        return sdkBridge != null ? sdkBridge.getShopeeHost() : this;
    }

    @Override
    public void putHelper(String key, ReactBaseModuleHelper helper) {
        if (sdkBridge != null) {
            sdkBridge.addHelper(key, helper);
        }
    }
}
