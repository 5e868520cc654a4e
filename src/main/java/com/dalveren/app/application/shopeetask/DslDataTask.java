/*
 * Startup task that starts loading the native home page's DSL data. It loads only when the native
 * home is active and a feature toggle is enabled, and it records the current time as the last
 * refresh just before the load starts.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure;
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader;

public class DslDataTask extends BaseAppTask {

    public DslDataTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        if (!HomePageConfigure.INSTANCE.isNativeHomeActive()) {
            return;
        }
        // The default is true, so when the toggle has no value yet the load goes ahead.
        boolean featureOff = !appApplication.getUserComponent().featureToggleManager()
            .isEnabledOrDefault("f95bdcecfa2a147259350bd398538e19e2fc52599dcc4ced5c3a38162b36549b", true);

        if (featureOff) {
            return;
        }
        DSLDataLoader.INSTANCE.setLastRefreshTime(System.currentTimeMillis());
        DSLDataLoader.INSTANCE.loadNewData(null);
    }
}
