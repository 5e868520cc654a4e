package com.dalveren.app.ui.order.detail;

import android.app.Activity;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailFragmentMembersInjector implements MembersInjector<OrderDetailFragment> {
  private final Provider<Activity> activityProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<OrderDetailPresenter> presenterProvider;

  private final Provider<PresenterScope> presenterScopeProvider;

  public OrderDetailFragmentMembersInjector(Provider<Activity> activityProvider,
      Provider<Navigator> navigatorProvider, Provider<OrderDetailPresenter> presenterProvider,
      Provider<PresenterScope> presenterScopeProvider) {
    this.activityProvider = activityProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
  }

  public static MembersInjector<OrderDetailFragment> create(Provider<Activity> activityProvider,
      Provider<Navigator> navigatorProvider, Provider<OrderDetailPresenter> presenterProvider,
      Provider<PresenterScope> presenterScopeProvider) {
    return new OrderDetailFragmentMembersInjector(activityProvider, navigatorProvider,
        presenterProvider, presenterScopeProvider);
  }

  @Override
  public void injectMembers(OrderDetailFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectActivity(instance, activityProvider.get());
  }

  public static void injectActivity(OrderDetailFragment instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectNavigator(OrderDetailFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(OrderDetailFragment instance, OrderDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(OrderDetailFragment instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }
}
