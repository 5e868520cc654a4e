/*
 * Startup task whose only step is AppRoutes.init, called once through a private static helper.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.AppRoutes;
import com.dalveren.app.application.ShopeeApplication;

public class RouterConfigTask extends BaseAppTask {

    public RouterConfigTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String name) {
        initRoutes();
    }

    private static void initRoutes() {
        AppRoutes.init();
    }
}
