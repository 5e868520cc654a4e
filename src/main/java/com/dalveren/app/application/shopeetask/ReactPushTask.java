/*
 * Startup task whose only step turns on the static DensityHelper.enabled switch of the react push
 * library.
 */
package com.dalveren.app.application.shopeetask;

import com.ixtefen.reactpush.DensityHelper;
import com.dalveren.app.application.ShopeeApplication;

public class ReactPushTask extends BaseAppTask {

    public ReactPushTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String name) {
        DensityHelper.enabled = true;
    }
}
