/*
 * Component a ReactPageHost uses to inject its own fields, which it then hands to ReactHomeTab as
 * activity host, tab-view injector and module callbacks.
 */
package com.dalveren.app.sdk.dagger2;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.react.modules.base.ReactModuleCallbacks;
import com.dalveren.app.sdk.ReactPageHost;
import com.dalveren.app.ui.home.react.ReactTabView;

public interface ReactSdkComponent extends ActivityHost, ReactTabView.Injector, ReactModuleCallbacks {
    void inject(ReactPageHost host);
}
