package com.dalveren.app.application.shopeetask;

import android.app.Application;
import android.content.Context;

import com.ixtefen.android.appkit.logging.LogSettings;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ToolsConfig;
import com.ixtefen.android.gpns.utility.CONSTANT;
import com.ixtefen.videolib.ServerUrls;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.web.WebRegister;
import com.dalveren.shopeetracker.utils.Logger;

public class AppInfoTask extends BaseAppTask {

    public AppInfoTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {

        configureLogging(appApplication);

        setPushConfig(appApplication);

        setVideoUrls();

        initUserTracking(appApplication.getUserComponent());

        WebRegister.init();
    }

    /**
     * Logger2 is left enabled and verbose, while appkit debug and tracker debug are switched off.
     * All of these are static fields.
     */
    private static void configureLogging(Application appApplication) {
        Logger2.tag = "com.dalveren.co";
        Logger2.enabled = true;
        LogSettings.debug = false;
        ToolsConfig.application = appApplication;
        Logger2.verbose = true;
        Logger.DEBUG = false;
    }

    /**
     * Process-wide push settings: a fixed push id and this app's package name.
     */
    private static void setPushConfig(Context context) {
        CONSTANT.CONFIG.PUSH_ID = String.valueOf(10021);
        CONSTANT.CONFIG.PUSH_PACKAGE = context.getPackageName();
    }

    /**
     * The video library reads these static endpoints, so they must be set before any upload or
     * playback.
     */
    private static void setVideoUrls() {
        ServerUrls.CDN_URL = "https://cv.media.example/";
        ServerUrls.UPLOAD_URL = "https://v.media.example/rup";
    }

    /**
     * Tags the client with the user who is logged in when this task runs.
     */
    private static void initUserTracking(UserComponent userComponent) {
        UserInfo userInfo = userComponent.loggedInUser();
        FabricClient.getInstance().setUser(userInfo);
    }
}
