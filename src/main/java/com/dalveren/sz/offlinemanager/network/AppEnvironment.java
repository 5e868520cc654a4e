/*
 * Resolves the running environment name from the SDK's application config, falling back to "live"
 * when the SDK modules, application module, config or app name is missing or empty.
 */
package com.dalveren.sz.offlinemanager.network;

import android.text.TextUtils;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.application.ApplicationModule;

public class AppEnvironment {

    public static String getEnvironment() {
        AppConfig app = getAppInfo();
        String name = app == null ? "live" : app.getAppName();

        return !TextUtils.isEmpty(name) ? name : "live";
    }

    /**
     * Walks the SDK module chain and returns null if any link is absent.
     */
    public static AppConfig getAppInfo() {
        SdkModules sdk = ShopeeSdk.getModules();
        if (sdk != null) {
            ApplicationModule app = sdk.getApplication();
            if (app != null) {
                return app.getAppConfig();
            }
        }
        return null;
    }
}
