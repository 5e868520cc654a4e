/*
 * Startup task that initializes the FabricClient singleton with the application. It is the same
 * singleton on which AppInfoTask later sets the logged-in user.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.FabricClient;

public class DeviceInfoTask extends BaseAppTask {

    public DeviceInfoTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        initDeviceInfo(appApplication);
    }

    private void initDeviceInfo(ShopeeApplication appApplication) {
        FabricClient.getInstance().init(appApplication);
    }
}
