/*
 * Declares what a screen hosting React pages can have filled in or ask for. It inherits the host,
 * buy-now, module-callback and tab-view contracts and adds four inject methods. Each inject method
 * takes one concrete page host or activity type, so every new screen type that needs injected
 * members needs its own method here.
 */
package com.dalveren.app.react.dagger2;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.react.ReactPageHost;
import com.dalveren.app.react.debug.ReactDebugActivity;
import com.dalveren.app.react.modules.base.ReactModuleCallbacks;
import com.dalveren.app.ui.common.buy.BuyNowView;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.setting.ForbiddenZone.DynamicFeaturesActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.PluginStatusActivity;

public interface ReactActivityComponent extends ActivityHost, BuyNowView.Component, ReactModuleCallbacks,
        ReactTabView.Injector {

    void injectReactHost(ReactPageHost pageHost);

    void injectReactDebugActivity(ReactDebugActivity activity);

    void injectForbiddenZone(PluginStatusActivity activity);

    void injectForbiddenZoneDialog(DynamicFeaturesActivity activity);
}
