/*
 * Plugs the endpoint module into the host app's lifecycle. init runs the base setup and then
 * EndPointManager.init, and the background and foreground callbacks are forwarded to
 * EndPointManager. It supplies one React package with no modules, and leaves the post-launch and
 * warm-up hooks empty.
 */
package com.dalveren.sz.endpoint;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.dalveren.base.BaseAppContext;
import com.dalveren.base.app.AppLifecycleListener;
import com.dalveren.base.react.ReactFeatureProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MMSEndPointProvider extends BaseAppContext implements ReactFeatureProvider, AppLifecycleListener {

    @Override
    public void init(Application application) {
        super.init(application);
        EndPointManager.init(application);
    }

    @Override
    public void onAppInBackground() {
        EndPointManager.onAppBackground();
    }

    @Override
    public void onAppInForeground() {
        EndPointManager.onAppForeground();
    }

    @Override
    public void onPostLaunchTask() {
    }

    @Override
    public void onWarmUpHeavyObjects() {
    }

    @Override
    public List<ReactPackage> provideReactPackages() {
        // Wrapped in an ArrayList so the caller gets a list it can resize.
        return new ArrayList<>(Arrays.asList(new EndPointReactPackage()));
    }

}
