/*
 * Dagger members injector for the history list cell: injectMembers takes one value from each of
 * the three providers and assigns the activity, presenter and scope fields directly. The static
 * inject methods each set one field, relying on this class sharing the cell's package.
 */
package com.dalveren.app.ui.chat2.offer.history;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.util.PresenterScope;

public final class OfferHistoryListViewInjector implements MembersInjector<OfferHistoryListView> {
  private final Provider<Activity> activityProvider;
  private final Provider<OfferHistoryPresenter> presenterProvider;
  private final Provider<PresenterScope> busHelperProvider;

  public OfferHistoryListViewInjector(Provider<Activity> activityProvider, Provider<OfferHistoryPresenter> presenterProvider, Provider<PresenterScope> busHelperProvider) {
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
    this.busHelperProvider = busHelperProvider;
  }

  public static MembersInjector<OfferHistoryListView> create(Provider<Activity> activityProvider, Provider<OfferHistoryPresenter> presenterProvider, Provider<PresenterScope> busHelperProvider) {
    return new OfferHistoryListViewInjector(activityProvider, presenterProvider, busHelperProvider);
  }

  @Override
  public void injectMembers(OfferHistoryListView instance) {
    // The presenter comes from its provider on each call, so whether two cells share one depends
    // on that provider's scope.
    injectActivity(instance, activityProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectBusHelper(instance, busHelperProvider.get());
  }

    public static void injectActivity(OfferHistoryListView instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectPresenter(OfferHistoryListView instance, OfferHistoryPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectBusHelper(OfferHistoryListView instance, PresenterScope busHelper) {
        instance.busHelper = busHelper;
    }
}
