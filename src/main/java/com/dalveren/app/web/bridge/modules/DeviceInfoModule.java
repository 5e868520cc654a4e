package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.os.Build;

import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.app.web.bridge.WebBridgeModule;
import com.google.gson.JsonObject;

/** Tells a page about the device and the app: make, model, Android version, app version, network. */
public class DeviceInfoModule extends WebBridgeModule {

    public DeviceInfoModule(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String getBridgeName() {
        return "getDeviceInfo";
    }

    @Override
    public void onBridgeCalled(String callbackId, JsonObject data) {
        DeviceUtils2 device = DeviceUtils2.get();
        JsonObject info = new JsonObject();
        info.addProperty("brand", Build.MANUFACTURER);
        info.addProperty("model", Build.MODEL);
        info.addProperty("osVersion", Build.VERSION.RELEASE);
        info.addProperty("sdkVersion", Build.VERSION.SDK_INT);
        info.addProperty("appVersion", device.getAppVersion());
        info.addProperty("network", device.getNetworkName());
        info.addProperty("country", device.getCountry());
        sendSuccess(callbackId, info);
    }
}
