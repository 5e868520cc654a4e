/*
 * Field injector for BuyProductSelectView. It fetches an Activity, a Navigator, the presenter and
 * a PresenterScope from its providers and assigns them to the view's package-private fields. The
 * static inject methods let each field be set on its own without the providers.
 */
package com.dalveren.app.ui.chat2.buy;

import android.app.Activity;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BuyProductSelectMembersInjector implements MembersInjector<BuyProductSelectView> {
  private final Provider<Activity> activityProvider;
  private final Provider<Navigator> toastHelperProvider;
  private final Provider<BuyProductSelectPresenter> presenterProvider;
  private final Provider<PresenterScope> busProvider;

  public BuyProductSelectMembersInjector(Provider<Activity> activityProvider, Provider<Navigator> toastHelperProvider, Provider<BuyProductSelectPresenter> presenterProvider, Provider<PresenterScope> busProvider) {
    this.activityProvider = activityProvider;
    this.toastHelperProvider = toastHelperProvider;
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<BuyProductSelectView> create(Provider<Activity> activityProvider, Provider<Navigator> toastHelperProvider, Provider<BuyProductSelectPresenter> presenterProvider, Provider<PresenterScope> busProvider) {
    return new BuyProductSelectMembersInjector(activityProvider, toastHelperProvider, presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(BuyProductSelectView instance) {
    // Each provider is asked for a value on every injection. Whether instances are shared depends
    // on how the provider is scoped.
    injectActivity(instance, activityProvider.get());
    // The Navigator goes into the toastHelper field and the PresenterScope into the bus field,
    // matching the view's field names rather than the types.
    injectToastHelper(instance, toastHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectEventBus(instance, busProvider.get());
  }

    public static void injectActivity(
            BuyProductSelectView instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectToastHelper(BuyProductSelectView instance, Navigator toastHelper) {
        instance.toastHelper = toastHelper;
    }

    public static void injectPresenter(
            BuyProductSelectView instance, BuyProductSelectPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectEventBus(BuyProductSelectView instance, PresenterScope bus) {
        instance.bus = bus;
    }
}
