/*
 * App-level hook that plugs the network monitor into the host's lifecycle. The SDK-init callback
 * starts NetworkMonitorLibrary with the app context, foreground and background notifications are
 * forwarded to it, and it contributes NetworkMonitorReactPackage to the React feature set.
 */
package com.dalveren.sz.networkmonitor;

import com.facebook.react.ReactPackage;
import com.dalveren.base.BaseAppContext;
import com.dalveren.base.app.AppLifecycleListener;
import com.dalveren.base.react.ReactFeatureProvider;
import com.dalveren.base.shopeesdk.ShopeeSdkInitListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NetworkMonitorProvider extends BaseAppContext implements ReactFeatureProvider, ShopeeSdkInitListener, AppLifecycleListener {

    @Override
    public void onWarmUpHeavyObjects() {
    }

    @Override
    public void onPostLaunchTask() {
    }

    @Override
    public void onAppInBackground() {
        NetworkMonitorLibrary.onAppInBackground();
    }

    @Override
    public void onAppInForeground() {
        NetworkMonitorLibrary.onAppInForeground();
    }

    @Override
    public void onShopeeSdkInit() {
        // app comes from BaseAppContext; NetworkMonitorLibrary.init ignores any call after the
        // first successful setup.
        NetworkMonitorLibrary.init(app);
    }

    @Override
    public List<ReactPackage> provideReactPackages() {
        return new ArrayList<ReactPackage>(Arrays.asList(
                new NetworkMonitorReactPackage()
        ));
    }

}
