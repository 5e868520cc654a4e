package com.dalveren.app.react.modules.ui.product;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.util.Navigator;

import javax.inject.Provider;

import dagger.MembersInjector;

/** Fills ProductHelper's user, tracker and navigator; a later call replaces the earlier value. */
public final class ProductHelperMembersInjector implements MembersInjector<ProductHelper> {
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<Navigator> navigatorProvider;

  public ProductHelperMembersInjector(Provider<UserInfo> userInfoProvider, Provider<Tracker> trackerProvider, Provider<Navigator> navigatorProvider) {
    this.userInfoProvider = userInfoProvider;
    this.trackerProvider = trackerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ProductHelper> create(Provider<UserInfo> userInfoProvider, Provider<Tracker> trackerProvider, Provider<Navigator> navigatorProvider) {
    return new ProductHelperMembersInjector(userInfoProvider, trackerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(ProductHelper instance) {
    injectUserInfo(instance, userInfoProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectUserInfo(ProductHelper instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectTracker(ProductHelper instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectNavigator(ProductHelper instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
