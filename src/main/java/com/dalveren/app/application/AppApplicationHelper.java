package com.dalveren.app.application;

import com.dalveren.addon.application.impl.DeviceInfoImpl;
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper;

/**
 * The pages' application module: app and device information (AppInfoHelper), device checks from
 * the add-on, and a restart of the app on its home screen.
 */
public class AppApplicationHelper extends DeviceInfoImpl {

    public AppApplicationHelper(ShopeeApplication app) {
        super(AppInfoHelper.createAppInfo());
    }

    @Override
    public void restartApp() {
        ShopeeApplication.restart(false);
    }
}
