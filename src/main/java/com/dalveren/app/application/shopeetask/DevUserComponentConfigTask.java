package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.util.strictmode.StrictModeConfig;

/**
 * Applies the developer settings of the Forbidden Zone to this run: with debugging on, the strict
 * mode reports slow or failing guarded tasks. Runs before the HTTP clients and APM are set up.
 */
public class DevUserComponentConfigTask extends BaseAppTask {

    public DevUserComponentConfigTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        ForbiddenZoneStore store = appApplication.getUserComponent().forbiddenZoneStore();
        StrictModeConfig.enabled = store.isDebugEnabled();
    }
}
