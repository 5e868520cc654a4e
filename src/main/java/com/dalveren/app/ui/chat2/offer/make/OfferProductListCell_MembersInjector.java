/*
 * Dagger members injector for OfferProductListCell: it fills the cell's package-private
 * scrollHelper, presenter and activity fields from three providers. injectMembers takes one value
 * from each provider in a fixed order, and the static inject methods let a component set a single
 * field directly. The direct assignments work only because the fields are non-private and in the
 * same package.
 */
package com.dalveren.app.ui.chat2.offer.make;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.util.PresenterScope;

public final class OfferProductListCell_MembersInjector implements MembersInjector<OfferProductListCell> {
  private final Provider<PresenterScope> scrollHelperProvider;
  private final Provider<OfferProductPresenter> presenterProvider;
  private final Provider<Activity> activityProvider;

  public OfferProductListCell_MembersInjector(Provider<PresenterScope> scrollHelperProvider, Provider<OfferProductPresenter> presenterProvider, Provider<Activity> activityProvider) {
    this.scrollHelperProvider = scrollHelperProvider;
    this.presenterProvider = presenterProvider;
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<OfferProductListCell> create(Provider<PresenterScope> scrollHelperProvider, Provider<OfferProductPresenter> presenterProvider, Provider<Activity> activityProvider) {
    return new OfferProductListCell_MembersInjector(scrollHelperProvider, presenterProvider, activityProvider);
  }

  @Override
  public void injectMembers(OfferProductListCell instance) {
    // Each call takes a new get() from its provider, so whether the cell shares instances with
    // other classes depends on how those providers are scoped.
    injectScrollHelper(instance, scrollHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectActivity(instance, activityProvider.get());
  }

  public static void injectScrollHelper(OfferProductListCell instance,
                                        PresenterScope scrollHelper) {
    instance.scrollHelper = scrollHelper;
  }

  public static void injectPresenter(OfferProductListCell instance,
                                     OfferProductPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectActivity(OfferProductListCell instance, Activity activity) {
    instance.activity = activity;
  }
}
