/*
 * Plugs the player module into the host app's feature framework. On init it sets up the player
 * manager and the endpoint manager. App background and foreground events are forwarded to both.
 * Once the SDK reports it is initialized, it starts the endpoint service manager and schedules a
 * service check. It also contributes two React Native packages, and its lifecycle and SDK-init
 * handlers report failures through the player logger instead of letting them reach the host.
 */
package com.dalveren.sz.mmsplayer;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.dalveren.base.BaseFeatureProvider;
import com.dalveren.base.app.AppLifecycleCallbacks;
import com.dalveren.base.react.ReactPackageProvider;
import com.dalveren.base.shopeesdk.ShopeeSdkInitCallback;
import com.dalveren.sz.endpoint.EndPointManager;
import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager;
import com.dalveren.sz.mmsplayer.endpointservice.EndpointServiceManager;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;
import com.dalveren.video.feedvideolibrary.rn.FeedVideoReactPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MMSFeatureProvider extends BaseFeatureProvider implements ReactPackageProvider, AppLifecycleCallbacks,
        ShopeeSdkInitCallback {

  @Override
  public void init(Application application) {
    super.init(application);
    // MmsPlayerManager.init runs first so the application context is stored before anything reads
    // getAppContext.
    MmsPlayerManager.init(application);
    EndPointManager.init(application);
  }

  @Override
  public void onWarmUpHeavyObjects() {

  }

  @Override
  public void onAppInBackground() {
    try {
      // The player manager is notified first; if it throws, the endpoint manager is not notified
      // for this event.
      MmsPlayerManager.notifyAppInBackground();
      EndPointManager.onAppBackground();
    } catch (Throwable e) {
      MmsPlayerLogger.reportException(e, "onAppInBackground error");
    }
  }

  @Override
  public void onAppInForeground() {
    try {
      MmsPlayerManager.notifyAppInForeground();
      EndPointManager.onAppForeground();
    } catch (Throwable e) {
      MmsPlayerLogger.reportException(e, "onAppInForeground error");
    }

  }

  @Override
  public void onPostLaunchTask() {

  }

  @Override
  public List<ReactPackage> provideReactPackages() {
    // Wrapped in a new ArrayList so the caller gets a resizable list rather than the fixed-size
    // Arrays.asList view.
    return new ArrayList<>(
            Arrays.asList(new ReactPackage[]{new MmsPlayerReactPackage(), new FeedVideoReactPackage()}));
  }

  @Override
  public void onShopeeSdkInit() {
    try {
      // Uses the context stored by MmsPlayerManager.init, so init must have run before this
      // callback.
      EndpointServiceManager.getInstance().init(MmsPlayerManager.getAppContext());
      EndPointServiceManager.getInstance().scheduleServiceCheck();
    } catch (Exception e) {
      MmsPlayerLogger.reportException(e, "mms onShopeeSdkInit + " + MmsPlayerManager.getAppContext());
    }
  }
}
