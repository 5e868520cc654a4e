package com.dalveren.app.react.modules.ui.product;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.util.Navigator;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Dagger factory for ProductHelper: a new helper on every get(). */
public final class ProductHelperFactory implements Factory<ProductHelper> {
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<Navigator> navigatorProvider;

  public ProductHelperFactory(Provider<UserInfo> userInfoProvider, Provider<Tracker> trackerProvider, Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider) {
    this.userInfoProvider = userInfoProvider;
    this.trackerProvider = trackerProvider;
    this.activityProvider = activityProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ProductHelper get() {
    return create(userInfoProvider.get(), trackerProvider.get(), activityProvider.get(), navigatorProvider.get());
  }

  public static ProductHelper create(UserInfo userInfo, Tracker tracker, Activity activity, Navigator navigator) {
    return new ProductHelper(userInfo, tracker, activity, navigator);
  }
}
